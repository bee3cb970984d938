/*
 * A Moxy command for the four loading-indicator calls of HistoryView, where kind chooses both the
 * tag and the method that apply runs.
 */
package app.history.mvp;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingViewCommand extends ViewCommand {
    public final int kind;

    public LoadingViewCommand(int i) {
        // Tags: 1 is hideProgressBar, 2 is showDialogLoading, 3 is showProgressBar, and 0 or any
        // other value is hideDialogLoading. Under SkipStrategy the command is not kept for a view
        // that attaches later.
        super(i == 1 ? "hideProgressBar" : i == 2 ? "showDialogLoading" : i == 3 ? "showProgressBar" : "hideDialogLoading", SkipStrategy.class);
        this.kind = i;
    }

    public final void dispatch(HistoryView historyView) {
        switch (this.kind) {
            case 0:
                historyView.hideDialogLoading();
                return;
            case 1:
                historyView.hideProgressBar();
                return;
            case 2:
                historyView.showDialogLoading();
                return;
            default:
                historyView.showProgressBar();
                return;
        }
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        dispatch((HistoryView) mvpView);
    }
}
