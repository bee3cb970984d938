package data;

import app.api.ApiRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * What the app loads at start: the account state, the filter values, the remote parameters and
 * settings, and the community rules.
 */
public class MainRepository extends ApiRepository {

    /**
     * The account state: any of "filters", "prt", "pv", "announcement", "update". The token is read on the
     * main thread once the caller's turn there is over, so a logout's clearing of it comes first.
     */
    public Single<Object> getAccount() {
        return Single.defer(() -> api().getAccount(token())).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The filter values (genres, tags, years, countries) when the client's counts of them are stale.
     */
    public Single<Object> ReleaseListRepo(int genres, int tags, int years, int countries) {
        return api().getFilters(token(), genres, tags, years, countries);
    }

    /**
     * The remote parameters ("pv") for the stored "th".
     */
    public Single<Object> getParams(String th) {
        return api().getParams(token(), th);
    }

    /**
     * The remote settings ("prt").
     */
    public Single<Object> getSettings() {
        return api().getSettings(token());
    }

    /**
     * The community rules (HTML).
     */
    public Single<String> getRules() {
        return text(api().getRules(token()));
    }
}
