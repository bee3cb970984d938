package app.api;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.map.AppSettings;

import java.io.IOException;

/**
 * The client of the user's server-side settings (the notification switches of the settings
 * screen): sends one changed value to the app's API.
 */
public final class ApiClient {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the value to the API path urlPlusParams (relative to the API base URL in use, as for the
     * other requests; it may carry its own query) with the session token ("token" and "value" form
     * fields), and hands back the JSON reply read by Gson.
     */
    public Single<Object> updateSetting(String urlPlusParams, Object value) {
        return Single.fromCallable(() -> {
            FormBody body = new FormBody.Builder()
                    .add("token", AppSettings.getToken())
                    .add("value", String.valueOf(value))
                    .build();
            String baseUrl = "api2".equals(AppSettings.getApiVersion()) ? AppSettings.getApi2Url() : AppSettings.getApiUrl();
            Request request = new Request.Builder().url(baseUrl + urlPlusParams).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), Object.class);
            }
        });
    }
}
