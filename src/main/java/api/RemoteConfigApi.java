package api;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;

/**
 * The remote config file, read when the app's API answers "false" on v.txt: a JSON object with
 * any of "prt", "pv", "announcement", "filters" (MainPresenterCallback builds the Retrofit client
 * on the file's base URL).
 */
public interface RemoteConfigApi {

    @GET("config.json")
    Single<Object> getRemoteConfig();
}
