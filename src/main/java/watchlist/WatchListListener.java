package watchlist;

/**
 * Told when a release moved to another watch list; watchList is the new one (0: none).
 */
public interface WatchListListener {
    void onWatchListChanged(int releaseId, int watchList);
}
