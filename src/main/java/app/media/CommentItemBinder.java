/*
 * Binds a comment row through the base holder, but first records the row's adapter position in the
 * comments activity's cachedReplies map, keyed by the comment's id. The activity is reached
 * through the first handler given to the constructor.
 */
package app.media;

import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.ui.activities.comments.CommentsActionHandler;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import java.util.List;

import adapter.AdapterItemHolder;
import adapter.HttpClient2;
import adapter.ListItem;

public final class CommentItemBinder extends AdapterItemHolder {
    public final CommentsActionHandler listener;

    /**
     * The two handlers have separate roles: the second goes to the base holder, and the first is
     * kept only so bind can reach its activity.
     */
    public CommentItemBinder(int i, Class cls, CommentsActionHandler commentsActionHandler, CommentsActionHandler commentsActionHandler2) {
        super(i, cls, commentsActionHandler2);
        this.listener = commentsActionHandler;
    }

    @Override // adapter.BaseBinder
    public final void bind(ListItem listItem, HttpClient2 httpClient2) {
        int bindingAdapterPosition = httpClient2.getBindingAdapterPosition();
        CommentsActivity commentsActivity = this.listener.activity;
        List list = commentsActivity.comments;
        // Remembers the adapter position of each bound comment by its id
        if (list != null && list.size() > bindingAdapterPosition) {
            commentsActivity.cachedReplies.put(((Comment) commentsActivity.comments.get(bindingAdapterPosition)).getId(), bindingAdapterPosition);
        }
        // The position is cached before the base bind runs, so it is already in the map while the
        // row is being filled.
        super.bind(listItem, httpClient2);
    }
}
