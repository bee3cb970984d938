package app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.map.AppSettings;

/**
 * Base of the app's repositories: hands them the app's API (ServerApi) under the base URL chosen in
 * AppSettings, and the session token that every request carries as its "token" field.
 */
public abstract class ApiRepository {
    /**
     * Untyped replies are read as maps whose numbers keep their text, so that a reply written back
     * to JSON (as the callers do to read its fields) is the one the server sent.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static ServerApi api;
    private static String apiBaseUrl;

    /**
     * The API under the current base URL: getApi2Url() when getApiVersion() is "api2", otherwise
     * getApiUrl(). A switch of the API takes effect with the next request.
     */
    protected static synchronized ServerApi api() {
        String baseUrl = "api2".equals(AppSettings.getApiVersion()) ? AppSettings.getApi2Url() : AppSettings.getApiUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ServerApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /**
     * The session token of the signed-in user, "" when logged out.
     */
    protected static String token() {
        return AppSettings.getToken();
    }

    /**
     * A text field of a multipart request.
     */
    protected static RequestBody part(String value) {
        return RequestBody.create(value, MediaType.get("text/plain; charset=utf-8"));
    }

    /**
     * The text of a plain-text reply ("true", "false", a number, HTML).
     */
    protected static Single<String> text(Single<ResponseBody> reply) {
        return reply.map(ResponseBody::string);
    }
}
