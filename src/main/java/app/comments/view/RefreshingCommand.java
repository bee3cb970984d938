/*
 * Moxy command that passes one boolean to setRefreshing or toggleAddCommentButton, chosen by kind.
 */
package app.comments.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class RefreshingCommand extends ViewCommand {
    // Selects which view method this command applies
    public final int kind;
    public final boolean value;

    public RefreshingCommand(boolean z, int i) {
        // Kind 0 drives setRefreshing under AddToEndSingleStrategy, so a view that attaches later
        // gets the latest spinner state. Kind 1 drives toggleAddCommentButton under SkipStrategy,
        // so its state is not kept.
        super(i == 1 ? "toggleAddCommentButton" : "setRefreshing", i == 1 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.kind = i;
        this.value = z;
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                ((CommentsView) mvpView).setRefreshing(this.value);
                break;
            default:
                ((CommentsView) mvpView).toggleAddCommentButton(this.value);
                break;
        }
    }
}
