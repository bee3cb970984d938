package repository;

import app.api.ApiRepository;

import io.reactivex.rxjava3.core.Single;

/**
 * The user's notifications.
 */
public class NotificationRepository extends ApiRepository {

    /**
     * Marks notification id ("all": every one) of the tab viewed.
     */
    public Single<Object> markViewed(String id, String tab) {
        return api().markNotificationsViewed(token(), id, tab);
    }
}
