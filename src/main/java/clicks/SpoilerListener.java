/*
 * Holds a comments screen, a kind and a replies row. A tap passes the screen and the row to
 * CommentsActivity's static showReplies; kind is stored but onClick never reads it.
 */
package clicks;

import com.evletia.adrama.model.comments.CommentShowReplies;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import adapter.ActionCallback;

/**
 * Kind 14: the "show all replies" row of a comment in CommentsActivity.
 */
public final class SpoilerListener implements ActionCallback {
    public final CommentsActivity activity;
    public final int kind;
    public final CommentShowReplies replies;

    public SpoilerListener(CommentsActivity activity, int kind, CommentShowReplies replies) {
        this.activity = activity;
        this.kind = kind;
        this.replies = replies;
    }

    @Override
    public final void onClick() {
        // The screen goes in as an argument, so the click acts on the same activity instance this
        // listener was built with.
        CommentsActivity.showReplies(activity, replies);
    }
}
