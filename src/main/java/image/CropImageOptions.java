package image;

import android.webkit.WebView;

import server.ServerAdapter;

/**
 * Shows a player page that was fetched by the app (through its proxy and headers) in the
 * capture WebView of a ServerAdapter, as if the WebView had loaded it from baseUrl: the page's
 * scripts then load the player's resources, which the WebView's clients watch. The only kind is 2.
 */
public final class CropImageOptions implements Runnable {
    public final ServerAdapter adapter;
    public final String baseUrl;
    public final String mimeType;
    public final String encoding;
    public final String page;
    public final int kind;

    public CropImageOptions(ServerAdapter adapter, String baseUrl, String mimeType, String encoding, String page, int kind) {
        this.adapter = adapter;
        this.baseUrl = baseUrl;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((WebView) adapter.webView).loadDataWithBaseURL(baseUrl, page, mimeType, encoding, baseUrl);
    }
}
