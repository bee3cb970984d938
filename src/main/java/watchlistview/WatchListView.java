package watchlistview;

import java.util.List;

import app.customlist.ReleaseActionView;

/**
 * One watch list (or the favourites) of the user, paged.
 */
public interface WatchListView extends ReleaseActionView {
    void showReleases(List items);

    /**
     * items is the whole list; the new ones start at position.
     */
    void onReleaseInserted(int position, List items);

    void showRefreshing(boolean loading);

    /**
     * msg may be null: the generic network error is shown then.
     */
    void showError(String msg);
}
