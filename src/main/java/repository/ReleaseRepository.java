package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.ReleaseResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * The releases of the user's watch lists.
 */
public class ReleaseRepository extends ApiRepository {

    /**
     * A page of watch list listId (6 = favourites); offset counts the items already loaded.
     */
    public Single<ReleaseResponse> getWatchList(int offset, int listId) {
        return api().getWatchList(token(), offset, listId);
    }
}
