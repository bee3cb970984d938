package observers;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * Kind 1: the chat of a room. A message that arrives while the newest one is in view (the chat is
 * drawn from the bottom, newest first) is scrolled into view; someone reading older messages is
 * left where he is.
 */
public final class ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final TogetherPlayerActivity activity;

    public ChatScrollObserver(int kind, TogetherPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        if (positionStart == 0 && activity.chatLayoutManager.findFirstVisibleItemPosition() <= 1) {
            activity.chatRecyclerView.scrollToPosition(0);
        }
    }
}
