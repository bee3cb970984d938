/*
 * Moxy command that passes one string to showMessage, showNetworkErrorMessage or showReview,
 * chosen by kind.
 */
package app.comments.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class MessageCommand extends ViewCommand {
    // Selects which view method this command applies
    public final int kind;
    public final String value;

    public MessageCommand(String str, int i) {
        // Kind 0 is showMessage, 1 is showNetworkErrorMessage and 2 is showReview. All three use
        // SkipStrategy, so a text reaches only the views attached when it is sent.
        super(i == 1 ? "showNetworkErrorMessage" : i == 2 ? "showReview" : "showMessage", SkipStrategy.class);
        this.value = str;
        this.kind = i;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                ((CommentsView) mvpView).showMessage(this.value);
                break;
            case 1:
                ((CommentsView) mvpView).showNetworkErrorMessage(this.value);
                break;
            default:
                ((CommentsView) mvpView).showReview(this.value);
                break;
        }
    }
}
