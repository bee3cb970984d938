package gestures;

import com.evletia.adrama.ui.activities.comments.CommentsActivity;

/**
 * Posted to a list so that it runs after the list has laid out its items. Kind 7: the comments
 * list of CommentsActivity scrolls to position; the callers pass the list's size for "the end",
 * which is its last item.
 */
public final class GestureState implements Runnable {
    public final int position;
    public final int kind;
    public final Object owner;

    public GestureState(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        CommentsActivity activity = (CommentsActivity) owner;
        activity.recyclerView.scrollToPosition(Math.min(position, activity.adapter.getItemCount() - 1));
    }
}
