package app.player.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;

public final class ConnectionEditHolder extends ItemTouchHelper.Callback {

    public final ConnectionEditPresenter presenter;

    public ConnectionEditHolder(ConnectionEditPresenter presenter) {
        // ItemTouchHelper.Callback's own constructor sets its cached max scroll speed to -1.
        this.presenter = presenter;
    }

    /**
     * Rows are dragged up and down to reorder the connections and swiped sideways to remove one.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        presenter.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        presenter.removeItem(viewHolder.getBindingAdapterPosition());
    }
}
