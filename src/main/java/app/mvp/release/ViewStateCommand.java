/*
 * DetailsView command with no arguments whose kind selects both the tag and the view method. Kinds
 * 1 and 6 use AddToEndSingleStrategy and are kept for replay; all other kinds are skipped.
 */
package app.mvp.release;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class ViewStateCommand extends ViewCommand<DetailsView> {
    public final int kind;

    public ViewStateCommand(int i) {
        // The tag and the method come from separate lookups. For example, kind 1 is tagged
        // hideProgressBar and calls hideContent, while kind 0 and any value above 6 are tagged
        // hideLoading.
        super(i == 1 ? "hideProgressBar" : i == 2 ? "showAdultDialog" : i == 3 ? "showAuthenticationRequiredDialog" : i == 4 ? "showLoading" : i == 5 ? "showMessageFailedToAddWatchlist" : i == 6 ? "showProgressBar" : "hideLoading", (i == 1 || i == 6) ? AddToEndSingleStrategy.class : SkipStrategy.class);
        this.kind = i;
    }

    @Override
    public void apply(DetailsView detailsView) {
        // Kinds 0 to 5 map to their own methods; 6 and any other value call clearViews.
        switch (this.kind) {
            case 0:
                detailsView.hideProgress();
                return;
            case 1:
                detailsView.hideContent();
                return;
            case 2:
                detailsView.showLoading();
                return;
            case 3:
                detailsView.showEmptyState();
                return;
            case 4:
                detailsView.showProgress();
                return;
            case 5:
                detailsView.showError();
                return;
            default:
                detailsView.clearViews();
                return;
        }
    }
}
