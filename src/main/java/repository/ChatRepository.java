package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.history.HistoryResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * The user's viewing history: its pages, the removal of a release from it, and the registration
 * of a play, which puts the episode into it.
 */
public class ChatRepository extends ApiRepository {

    /**
     * A page of the history; offset counts the items already loaded.
     */
    public Single<HistoryResponse> get(int offset) {
        return api().getHistory(token(), offset);
    }

    /**
     * Removes the release from the history: "true" once done.
     */
    public Single<String> getRelease(int releaseId) {
        return text(api().deleteHistory(token(), releaseId));
    }

    /**
     * Registers a play of the episode (episodeId "0" when none) in the translation.
     */
    public Single<Object> fetchPlayLink(int releaseId, String episodeId, int translationId) {
        return api().registerPlay(token(), releaseId, episodeId, translationId);
    }
}
