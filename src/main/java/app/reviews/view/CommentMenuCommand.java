/*
 * Moxy command that replays a comment's action menu on a ReviewsView, carrying the review and
 * which of edit, reply and delete to offer.
 */
package app.reviews.view;

import com.evletia.adrama.model.review.Review;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class CommentMenuCommand extends ViewCommand {
    public final Review review;
    public final boolean canEdit;
    public final boolean canReply;
    public final boolean canDelete;
    @Override
    public final void apply(MvpView mvpView){
        ((ReviewsView) mvpView).showCommentMenu(review, canEdit, canReply, canDelete);
    }

    public CommentMenuCommand(Review review, boolean canEdit, boolean canReply, boolean canDelete) {
        // SkipStrategy means the menu reaches only views attached at the time and is not restored
        // later.
        super("showCommentMenu", SkipStrategy.class);
        this.review = review;
        this.canEdit = canEdit;
        this.canReply = canReply;
        this.canDelete = canDelete;
    }
}
