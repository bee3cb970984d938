/*
 * Moxy command that shows or hides the reviews loading indicator: an i of 0 calls hideLoading and
 * any other value calls showLoading.
 */
package app.reviews.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingCommand extends ViewCommand {
    public final int i;

    @Override
    public final void apply(MvpView mvpView){
        // Both outer branches route the same way; only i decides which view method runs.
        switch (i) {
            case 0: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (i) {
                    case 0:
                        view.hideLoading();
                        break;
                    default:
                        view.showLoading();
                        break;
                }
                return;
            }
            default: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (i) {
                    case 0:
                        view.hideLoading();
                        break;
                    default:
                        view.showLoading();
                        break;
                }
                return;
            }
        }

    }

    public LoadingCommand(int i) {

        // The tag matches the method run for 0 and 1, the two values the view state passes;
        // SkipStrategy drops the command for views attached later.
        super(i == 1 ? "showLoading" : "hideLoading", SkipStrategy.class);
        this.i = i;
    }
}
