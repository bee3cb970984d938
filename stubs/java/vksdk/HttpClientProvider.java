// Stand-in for the VK SDK's HTTP client provider (com.vk.api.sdk, not served): hands on to OkHttp (served).
package vksdk;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    public OkHttpClient create() {
        return new OkHttpClient();
    }
}
