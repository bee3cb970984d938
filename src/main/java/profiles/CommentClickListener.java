/*
 * Both kinds run the same click: an Intent for UserActivity carrying the comment author's id, name
 * and avatar, started from the comments activity.
 */
package profiles;

import android.content.Intent;
import android.view.View;

import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.ui.activities.UserActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

/**
 * Opens the page of a comment's author; kind 0 is his name, 1 his picture.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final CommentsActivity activity;
    public final Comment comment;
    public final int kind;

    public CommentClickListener(CommentsActivity activity, Comment comment, int kind) {
        this.activity = activity;
        this.comment = comment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, UserActivity.class);
        // The extras are read from the Comment when the click happens, so they show the comment as
        // it is at that moment.
        intent.putExtra("user_id", comment.getUserId())
                .putExtra("user_name", comment.getUserName())
                .putExtra("user_avatar", comment.getAvatar());
        activity.startActivity(intent);
    }
}
