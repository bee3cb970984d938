/*
 * Moxy command that replays one of three argument-free CommentsView calls, chosen by kind, and
 * never stores it for views that attach later.
 */
package app.comments.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingStateCommand extends ViewCommand {
    // Selects which view method this command applies
    public final int kind;

    public LoadingStateCommand(int i) {
        // Kind 1 is hideLoading and kind 2 is showLoading. Kind 0 is hideAddComment, matching the
        // case 0 branch in apply.
        super(i == 1 ? "hideLoading" : i == 2 ? "showLoading" : "hideAddComment", SkipStrategy.class);
        this.kind = i;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                ((CommentsView) mvpView).hideAddComment();
                break;
            case 1:
                ((CommentsView) mvpView).hideLoading();
                break;
            default:
                ((CommentsView) mvpView).showLoading();
                break;
        }
    }
}
