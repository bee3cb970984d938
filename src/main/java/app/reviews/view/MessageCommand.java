/*
 * Moxy command that delivers text to a ReviewsView, as a plain message when i is 0 and as a
 * network error message for any other i.
 */
package app.reviews.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class MessageCommand extends ViewCommand {
    public final int i;
    public final String message;

    @Override
    public final void apply(MvpView mvpView){
        // The fields are copied into locals once, and the outer switch repeats the inner dispatch,
        // so for a given i every branch ends in the same call.
        String message = this.message;
        int i = this.i;
        switch (i) {
            case 0: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (i) {
                    case 0:
                        view.showMessage(message);
                        break;
                    default:
                        view.showNetworkErrorMessage(message);
                        break;
                }
                return;
            }
            default: {
                ReviewsView view = (ReviewsView) mvpView;
                switch (i) {
                    case 0:
                        view.showMessage(message);
                        break;
                    default:
                        view.showNetworkErrorMessage(message);
                        break;
                }
                return;
            }
        }

    }

    public MessageCommand(String message, int i) {

        // The tag follows i, with 1 for the error form; SkipStrategy means messages are not
        // replayed to a view attached later.
        super(i == 1 ? "showNetworkErrorMessage" : "showMessage", SkipStrategy.class);
        this.i = i;
        this.message = message;
    }
}
