package watchlistview;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.watchlist.WatchListPresenter;

import java.util.Iterator;

import app.favorites.ReleaseUpdateListener;

import watchlist.WatchListListener;

/**
 * Kept in the release cache under the presenter's list id, so that a release added to or removed
 * from this list elsewhere (the favourite button, the watch-list sheet) shows here too. A release
 * that left the list is taken out of it; one that was added makes the list load again, since only
 * its id is known.
 */
public final class WatchListCallback implements ReleaseUpdateListener, WatchListListener {
    public final WatchListPresenter presenter;

    public WatchListCallback(WatchListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFavoriteChanged(int releaseId, int isFavorite) {
        update(releaseId, isFavorite == 1);
    }

    @Override
    public final void onWatchListChanged(int releaseId, int watchList) {
        update(releaseId, watchList == presenter.listType);
    }

    private void update(int releaseId, boolean added) {
        WatchListPresenter presenter = this.presenter;
        if (added) {
            presenter.page = 0;
            presenter.total = 0;
            presenter.items.clear();
            presenter.loadReleases();
            return;
        }
        for (Iterator iterator = presenter.items.iterator(); iterator.hasNext();) {
            if (((Release) iterator.next()).getId() == releaseId) {
                iterator.remove();
                presenter.page--;
                presenter.total--;
                presenter.getViewState().showReleases(presenter.items);
                return;
            }
        }
    }
}
