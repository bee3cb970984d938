package app.favorites;

/**
 * Told when a release was added to (isFavorite 1) or removed from (0) the favourites.
 */
public interface ReleaseUpdateListener {
    void onFavoriteChanged(int releaseId, int isFavorite);
}
