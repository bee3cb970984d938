package app.comments.view;

import com.evletia.adrama.model.comments.Comment;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * CommentsView.showComment: the actions sheet of a comment with the rights the user has on it.
 * Shown only to the views attached at that moment.
 */
public final class ShowCommentCommand extends ViewCommand {
    public final Comment comment;
    public final boolean reply;
    public final boolean edit;
    public final boolean delete;
    public final boolean deleter;
    public final boolean showDeleted;
    public final boolean ban;

    public ShowCommentCommand(Comment comment, boolean reply, boolean edit, boolean delete, boolean deleter,
                              boolean showDeleted, boolean ban) {
        super("showComment", SkipStrategy.class);
        this.comment = comment;
        this.reply = reply;
        this.edit = edit;
        this.delete = delete;
        this.deleter = deleter;
        this.showDeleted = showDeleted;
        this.ban = ban;
    }

    @Override
    public final void apply(MvpView view) {
        ((CommentsView) view).showComment(comment, reply, edit, delete, deleter, showDeleted, ban);
    }
}
