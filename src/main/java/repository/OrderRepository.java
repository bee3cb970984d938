package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.video.TranslatorResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * Orders of the user: asking for a release to be added or translated, sending a video for a
 * release, and the translators to credit it to.
 */
public class OrderRepository extends ApiRepository {

    /**
     * A page of the orders of one status tab, from offset.
     */
    public Single<Object> getOrders(String status, int offset) {
        return api().getOrders(token(), status, offset);
    }

    /**
     * Orders a release: {"success", "message", "data": the new Order as a JSON string}.
     */
    public Single<Object> addOrder(String name, String link, String video) {
        return api().addOrder(token(), name, link, video);
    }

    /**
     * Sends a video (url) of an episode of the release by the translator.
     */
    public Single<Object> addVideo(int releaseId, int translatorId, String episode, boolean spashl, String url, String note,
                                   String comment) {
        return api().addVideo(token(), releaseId, translatorId, episode, spashl, url, note, comment);
    }

    public Single<TranslatorResponse> searchTranslators(String query) {
        return api().searchTranslators(token(), query);
    }
}
