package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.CustomListShortResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * The user's lists: favourites, the watch lists and the custom lists, and the count of unviewed
 * notifications shown with them.
 */
public class CustomListRepository extends ApiRepository {

    /**
     * The number of unviewed notifications: {"success", "results"}.
     */
    public Single<Object> getLists() {
        return api().getNotificationsCount(token());
    }

    /**
     * The user's custom lists (only the private ones when onlyPrivate), sorted by sort (0 default,
     * 1 name ascending, 2 name descending, 3 created, 4 updated), each telling whether it holds the
     * release.
     */
    public Single<CustomListShortResponse> getLists(boolean onlyPrivate, int sort, int releaseId) {
        return api().getLists(token(), onlyPrivate, sort, releaseId);
    }

    /**
     * Adds the release to the favourites or takes it out: {"success", "is_favorite", "message"}.
     */
    public Single<Object> getRelease(int releaseId) {
        return api().toggleFavorite(token(), releaseId);
    }

    /**
     * Puts the release in watch list listId (1 to 5), or takes it out of them (0): "true" once
     * done.
     */
    public Single<String> removeFromList(int releaseId, int listId) {
        return text(api().setWatchList(token(), releaseId, listId));
    }

    /**
     * Saves which of the lists allIds hold the release: those of selectedIds (both comma-separated).
     */
    public Single<Object> saveCustomLists(int releaseId, String allIds, String selectedIds) {
        return api().saveLists(token(), releaseId, allIds, selectedIds);
    }

    /**
     * Creates a custom list; session is the session token the caller sends with this request.
     */
    public Single<Object> createList(String session, String title, String stitle, String ttitle, String image, int visible,
                                     int sort, int releaseId, String releases) {
        return api().createList(session, title, stitle, ttitle, image, visible, sort, releaseId, releases);
    }
}
