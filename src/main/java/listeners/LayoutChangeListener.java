package listeners;

import android.view.View;

import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * When a list gets shorter because the keyboard opened, the item being written about stays in
 * view: kind 3 the comment being replied to (CommentsActivity), 4 the newest chat message
 * (TogetherPlayerActivity, whose chat is drawn from the bottom).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public LayoutChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom >= oldBottom) {
            return;
        }
        if (kind == 3) {
            CommentsActivity activity = (CommentsActivity) owner;
            if (activity.focusState == 0) {
                return;
            }
            for (int i = 0; i < activity.comments.size(); i++) {
                Object item = activity.comments.get(i);
                if (item instanceof Comment && ((Comment) item).getId() == activity.focusState) {
                    activity.recyclerView.post(new gestures.GestureState(i, 7, activity));
                    return;
                }
            }
        } else {
            TogetherPlayerActivity activity = (TogetherPlayerActivity) owner;
            activity.chatRecyclerView.post(() -> activity.chatRecyclerView.scrollToPosition(0));
        }
    }
}
