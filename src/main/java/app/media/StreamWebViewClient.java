/*
 * Watches the resources loaded by the host's WebView and, according to mode, picks out stream URLs
 * from them. It uses the host's shared state: the qualities map, the requestSent and
 * scriptInjected flags, the WebView, the callback and the dialog. Some modes deliver qualities
 * directly from the resource URL. Others inject a script first and later fetch a playlist through
 * VideoSourceResolver.fetchPage, with a StreamUrlParser finishing the work. Requests that
 * ServerAdapter.isAllowedRequest rejects are answered with an empty script and are not navigated
 * to.
 */
package app.media;

import android.app.Dialog;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evletia.adrama.ui.fragments.tabs.MultiActionHandler;

import server.ServerAdapter;

import util.map.AppSettings;

import video.sources.VideoSourceResolver;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class StreamWebViewClient extends WebViewClient {
    public final int mode;
    public final ServerAdapter host;

    public final String baseUrl;
    public static final int DEFAULT_MODE = 0;

    // mode selects the source-specific rules used to capture stream URLs from loaded resources
    public StreamWebViewClient(ServerAdapter serverAdapter, int i, String str) {
        this.host = serverAdapter;
        this.mode = i;
        // baseUrl is used only by mode 9, where it is passed to MultiActionHandler.
        this.baseUrl = str;
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView view, String url) {
        // Every resource URL in every mode is logged at error level.
        Log.e("--onLoadResource", url);
        ServerAdapter serverAdapter = this.host;
        int i = this.mode;
        if (i == 1) {
            // The script from setting kpdjs is injected whenever a URL contains the kpdcl value.
            // No flag is set here, so it runs again on each matching resource.
            if (url.contains(AppSettings.getSetting("kpdcl"))) {
                ((WebView) serverAdapter.webView).loadUrl("javascript:" + AppSettings.getSetting("kpdjs"));
            } else if (url.contains(AppSettings.getSetting("kpdic"))) {
                // The quality in the URL is detected and the URL is rewritten to all three. For
                // example, "v/720.mp4" gives "v/360.mp4", "v/480.mp4" and "v/720.mp4". If none is
                // present, all three keep the original URL.
                String str = url.contains("480.mp4") ? "480.mp4" : url.contains("720.mp4") ? "720.mp4" : "360.mp4";
                serverAdapter.qualities.put("360p", url.replace(str, "360.mp4"));
                serverAdapter.qualities.put("480p", url.replace(str, "480.mp4"));
                serverAdapter.qualities.put("720p", url.replace(str, "720.mp4"));
                ((WebView) serverAdapter.webView).post(new WebViewDestroyTask(this, 0));
                ((QualitiesCallback) serverAdapter.callback).onQualities(serverAdapter.qualities);
                ((Dialog) serverAdapter.dialog).dismiss();
            }
        } else if (i == 3) {
            // requestSent ensures that only the first manifest URL is used. That URL is stored as
            // the single "480p" entry.
            if (url.contains("manifest.m3u8") && !serverAdapter.requestSent) {
                serverAdapter.requestSent = true;
                serverAdapter.qualities.put("480p", url);
                ((WebView) serverAdapter.webView).post(new WebViewDestroyTask(this, 1));
                ((QualitiesCallback) serverAdapter.callback).onQualities(serverAdapter.qualities);
                ((Dialog) serverAdapter.dialog).dismiss();
            }
        } else if (i == 4) {
            if (url.contains("master.m3u8") && !serverAdapter.requestSent) {
                serverAdapter.requestSent = true;
                LinkedHashMap linkedHashMap = serverAdapter.qualities;
                String strSubstring = url.replace("https://", "");
                String strSubstring2 = strSubstring.substring(0, strSubstring.indexOf("/"));
                HashMap map = new HashMap();
                map.put("Host", strSubstring2);
                // Origin and Referer both come from the alref setting.
                map.put("Origin", AppSettings.getSetting("alref"));
                map.put("Referer", AppSettings.getSetting("alref"));
                // StreamUrlParser kind 1 will replace "master.m3u8" in this same URL with the
                // index names found in the fetched playlist.
                VideoSourceResolver.fetchPage(url, map, null, new StreamUrlParser(serverAdapter, linkedHashMap, url, 1));
            }
        } else if (i == 9) {
            if (url.contains("!!.txt")) {
                // No requestSent guard is used here, so every matching URL is fetched. The result
                // goes to MultiActionHandler with tag 5 and baseUrl.
                VideoSourceResolver.fetchPage(url, null, null, new MultiActionHandler(this, 5, this.baseUrl));
            }
        } else {
            // Only modes 16 and 23 act in this branch. Any other mode just falls through to the
            // base call.
            WebView webView = (WebView) serverAdapter.webView;
            if (i == 16) {
                // This is a two-step sequence. The first ppdcl resource injects the ppdjs script
                // once, guarded by scriptInjected. A later ppdic resource is fetched once, guarded
                // by requestSent, with the prr Referer and parsed by kind 2.
                if (url.contains(AppSettings.getSetting("ppdcl")) && !serverAdapter.scriptInjected) {
                    serverAdapter.scriptInjected = true;
                    webView.loadUrl("javascript:" + AppSettings.getSetting("ppdjs"));
                } else if (url.contains(AppSettings.getSetting("ppdic")) && !serverAdapter.requestSent) {
                    serverAdapter.requestSent = true;
                    LinkedHashMap linkedHashMap2 = serverAdapter.qualities;
                    HashMap map2 = new HashMap();
                    map2.put("Referer", AppSettings.getSetting("prr"));
                    VideoSourceResolver.fetchPage(url, map2, null, new StreamUrlParser(serverAdapter, linkedHashMap2, url, 2));
                }
            } else if (i == 23) {
                // This follows the same two-step sequence as mode 16, using the tbp keys. The
                // resulting playlist is parsed by StreamUrlParser kind 0.
                if (url.contains(AppSettings.getSetting("tbpdcl")) && !serverAdapter.scriptInjected) {
                    serverAdapter.scriptInjected = true;
                    webView.loadUrl("javascript:" + AppSettings.getSetting("tbpdjs"));
                } else if (url.contains(AppSettings.getSetting("tbpdic")) && !serverAdapter.requestSent) {
                    serverAdapter.requestSent = true;
                    LinkedHashMap linkedHashMap3 = serverAdapter.qualities;
                    HashMap map3 = new HashMap();
                    map3.put("Referer", AppSettings.getSetting("tbrr"));
                    VideoSourceResolver.fetchPage(url, map3, null, new StreamUrlParser(serverAdapter, linkedHashMap3, url, 0));
                }
            }
        }
        super.onLoadResource(view, url);
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ServerAdapter serverAdapter = this.host;
        // Allowed requests get the default handling. Others are answered locally with a
        // "text/javascript" response that has no body.
        boolean zIsAllowedRequest = ServerAdapter.isAllowedRequest(serverAdapter, request);
        if (zIsAllowedRequest) {
            return super.shouldInterceptRequest(view, request);
        }
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ServerAdapter serverAdapter = this.host;
        // Returning true stops the WebView from loading a disallowed URL. Allowed URLs get the
        // default decision.
        return !ServerAdapter.isAllowedRequest(serverAdapter, request) || super.shouldOverrideUrlLoading(view, request);
    }
}
