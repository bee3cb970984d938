package server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evletia.adrama.R;

import app.media.QualitiesCallback;
import app.media.StreamWebViewClient;
import app.media.WebChromeLogger;
import app.storage.async.MultiCallback;

import java.util.LinkedHashMap;

import video.sources.VideoSourceResolver;

/**
 * Captures the stream links of a translation whose source only gives them to a browser (PWB 1):
 * the player page is fetched and shown in a WebView hidden in the loading dialog (a page
 * that cannot be fetched leaves the dialog to be cancelled). StreamWebViewClient
 * watches the resources the page loads, by the rules of the source id; a source it has no rule
 * for reports its links on the page's console, which WebChromeLogger reads. Whichever finds the
 * links fills qualities, hands them to callback, destroys the WebView and dismisses the dialog.
 * Cancelling the dialog stops the capture and hands on what was found so far.
 */
public final class ServerAdapter {
    public final Object webView;
    public final Object dialog;
    public final Object callback;
    public final LinkedHashMap qualities = new LinkedHashMap();
    public final String pageUrl;
    public final String pageHost;
    public boolean scriptInjected;
    public boolean requestSent;

    @SuppressLint("SetJavaScriptEnabled")
    public ServerAdapter(Activity activity, int sourceId, String url, QualitiesCallback callback) {
        this.callback = callback;
        this.pageUrl = url;
        this.pageHost = url == null ? null : android.net.Uri.parse(url).getHost();
        WebView view = new WebView(activity);
        this.webView = view;
        Dialog loading = new Dialog(activity);
        loading.setContentView(R.layout.dialog_loading);
        // The page runs in the dialog's window, a pixel in size, as pages in a window do.
        loading.addContentView(view, new ViewGroup.LayoutParams(1, 1));
        loading.setOnCancelListener(d -> {
            view.destroy();
            callback.onQualities(qualities);
        });
        this.dialog = loading;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        view.setWebViewClient(new StreamWebViewClient(this, sourceId, url));
        boolean resourceRule = sourceId == 1 || sourceId == 3 || sourceId == 4 || sourceId == 9 || sourceId == 16 || sourceId == 23;
        view.setWebChromeClient(new WebChromeLogger(this, resourceRule ? 0 : 1));
        loading.show();
        // The page is fetched by the app, so that the user's proxy and the app's headers apply to
        // it, and then shown in the WebView from its own address (MultiCallback's page kind).
        VideoSourceResolver.fetchPage(url, null, null, new MultiCallback(this, "text/html", url, "UTF-8", 0));
    }

    /**
     * Everything the player page loads is allowed, except taking the whole page to another site
     * (pop-up and redirect advertising), which gets an empty answer.
     */
    public static boolean isAllowedRequest(ServerAdapter adapter, WebResourceRequest request) {
        if (!request.isForMainFrame()) {
            return true;
        }
        String host = request.getUrl().getHost();
        return host != null && host.equals(adapter.pageHost);
    }
}
