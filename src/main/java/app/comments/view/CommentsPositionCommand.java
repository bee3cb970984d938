/*
 * Carries one int to one of five CommentsView methods, with kind selecting the method. Kinds 1 to
 * 4 use AddToEndSingleStrategy, so the view state keeps the latest value under each method name
 * and gives it again to views that attach later. Kind 0, commentUpdated, uses SkipStrategy and is
 * not kept.
 */
package app.comments.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class CommentsPositionCommand extends ViewCommand {
    // Selects which view method this command applies
    public final int kind;
    public final int value;

    /**
     * The first argument is the value and the second is the kind. The kind decides both the tag
     * and the strategy passed to ViewCommand.
     */
    public CommentsPositionCommand(int i, int i2) {
        super(i2 == 1 ? "scrollTo" : i2 == 2 ? "setEndlessListenerPage" : i2 == 3 ? "setEndlessListenerTotalPages" : i2 == 4 ? "showAllReplies" : "commentUpdated", i2 < 1 || i2 > 4 ? SkipStrategy.class : AddToEndSingleStrategy.class);
        this.kind = i2;
        this.value = i;
    }

    /**
     * Kinds 0 to 3 each call their own method. Any other kind calls showAllReplies.
     */
    public final void dispatch(CommentsView commentsView) {
        switch (this.kind) {
            case 0:
                commentsView.commentUpdated(this.value);
                break;
            case 1:
                commentsView.scrollTo(this.value);
                break;
            case 2:
                commentsView.setEndlessListenerPage(this.value);
                break;
            case 3:
                commentsView.setEndlessListenerTotalPages(this.value);
                break;
            default:
                commentsView.showAllReplies(this.value);
                break;
        }
    }

    @Override // moxy.viewstate.ViewCommand
    public final void apply(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                dispatch((CommentsView) mvpView);
                break;
            case 1:
                dispatch((CommentsView) mvpView);
                break;
            case 2:
                dispatch((CommentsView) mvpView);
                break;
            case 3:
                dispatch((CommentsView) mvpView);
                break;
            default:
                dispatch((CommentsView) mvpView);
                break;
        }
    }
}
