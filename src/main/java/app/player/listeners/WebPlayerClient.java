package app.player.listeners;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evletia.adrama.ui.activities.players.WebPlayerActivity;

public final class WebPlayerClient extends WebViewClient {

    public final WebPlayerActivity activity;

    public WebPlayerClient(WebPlayerActivity webPlayerActivity) {
        this.activity = webPlayerActivity;
    }

    /**
     * Blocked requests get an empty JavaScript response (null body) instead of a network load.
     * Allowed ones fall back to default handling.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (WebPlayerActivity.isRequestAllowed(this.activity, webResourceRequest)) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    /**
     * Returning false lets the WebView keep loading. The result is true when the request is not
     * allowed, or when the default handler returns true.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return !WebPlayerActivity.isRequestAllowed(this.activity, webResourceRequest) || super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
