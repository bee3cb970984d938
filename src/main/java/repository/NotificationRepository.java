package repository;

import app.api.ApiRepository;

import io.reactivex.rxjava3.core.Single;

/**
 * The user's notifications.
 */
public class NotificationRepository extends ApiRepository {

    /**
     * A page of the notifications of tab ("": the first tab); offset counts those already loaded.
     */
    public Single<Object> getNotifications(String tab, int offset) {
        return api().getNotifications(token(), tab, offset);
    }

    /**
     * Deletes the viewed ("v") or unviewed ("u") notifications of the tab.
     */
    public Single<Object> deleteNotifications(String which, String tab) {
        return api().deleteNotifications(token(), which, tab);
    }

    /**
     * Marks notification id ("all": every one) of the tab viewed.
     */
    public Single<Object> markViewed(String id, String tab) {
        return api().markNotificationsViewed(token(), id, tab);
    }
}
