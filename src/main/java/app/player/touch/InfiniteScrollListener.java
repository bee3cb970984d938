package app.player.touch;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    public int previousTotal = 0;
    // True if we are still waiting for the last set of data to load
    public boolean loading = true;
    // Number of pages loaded so far
    public int page = 0;
    public int firstVisibleItem;
    public int itemCount;

    /**
     * loading starts true with previousTotal 0, so the first data to arrive counts as page 1
     * without a loadMore call.
     */
    public abstract void loadMore();

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        // initialize the item count and the first visible item in case
        // the user has FlexBoxLayout
        if (view.getLayoutManager() instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) view.getLayoutManager();
            itemCount = flexboxLayoutManager.getItemCount();
            View v = flexboxLayoutManager.findViewByPosition(flexboxLayoutManager.findFirstVisibleItemPosition());
            // A null view leaves firstVisibleItem at -1. Any other layout manager keeps the values
            // from the previous call.
            firstVisibleItem = v == null ? -1 : flexboxLayoutManager.getPosition(v);
        } else if (view.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }

        // number of visible items
        int visibleItemCount = view.getChildCount();

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (itemCount < previousTotal) {
            // Only an empty list re-arms loading here, so its next non-empty data again counts as
            // a finished load.
            page = 0;
            previousTotal = itemCount;
            if (itemCount == 0) {
                loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (itemCount > previousTotal)) {
            loading = false;
            previousTotal = itemCount;
            page++;
        }

        // If it isn't currently loading, we check to see if we have reached
        // the threshold and need to load more data with loadMore.
        if (!loading && (itemCount - visibleItemCount) <= (firstVisibleItem + 9)) {
            // Reached when at most 9 items lie past the visible window, e.g. 100 items, 10
            // visible, first at 81: 90 <= 90.
            previousTotal++;
            loadMore();
            loading = true;
        }
    }
}
