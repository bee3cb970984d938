/*
 * Asks subclasses for the next page as the user scrolls near the end of a list laid out by a
 * LinearLayoutManager. Each scroll event compares the item count with the last visible position,
 * and the loading flag blocks duplicate requests until the list has grown past the threshold.
 * Paging stops once currentPage reaches maxPage.
 */
package app.player.touch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public boolean loading;
    public int maxPage = 0;
    public int currentPage = 0;

    public abstract void loadPage(int page);

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast throws ClassCastException unless the RecyclerView uses a LinearLayoutManager or
        // a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Loads when ten or fewer items remain past the last visible one; for example, 30 items
        // with item 20 visible gives 30 <= 30, so page currentPage+1 is requested.
        if (!loading && (totalItemCount <= (lastVisibleItem + 10))) {
            if (currentPage < maxPage) {
                loadPage(++currentPage);
                loading = true;
            }
        }

        if (loading) {
            // The flag clears only once more than ten items follow the last visible one, which is
            // normally after the new page has been added.
            if ((lastVisibleItem + 10) < totalItemCount) {
                loading = false;
            }
        }
    }
}
