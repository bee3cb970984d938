/*
 * Drives the WebView used for VK login. Every navigation is kept inside the same WebView. Any
 * navigation aimed at the oauth.vk.com blank redirect page is passed to
 * AuthVkActivity.handleRedirectUrl instead of being loaded. The progress bar appears when each
 * page starts. It is hidden, and the WebView revealed, when any page other than the exact
 * authorize URL finishes.
 */
package app.signin.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evletia.adrama.ui.activities.auth.AuthVkActivity;

public final class VkAuthWebViewClient extends WebViewClient {
    public final AuthVkActivity activity;
    public final ProgressBar progressBar;
    public final WebView webView;

    public VkAuthWebViewClient(AuthVkActivity activity, ProgressBar progressBar,
                                 WebView webView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /**
     * Older platform versions call this String overload. Both overloads apply the same rule and
     * return true, so the WebView never follows a link on its own.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://oauth.vk.com/blank.html")) {
            AuthVkActivity.handleRedirectUrl(activity, url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("https://oauth.vk.com/blank.html")) {
            AuthVkActivity.handleRedirectUrl(activity, url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only an exact string match keeps the spinner. The same authorize page with an https
        // scheme or any extra parameter counts as different and reveals the view.
        String str = "http://oauth.vk.com/authorize?client_id=" + "YOUR_VK_CLIENT_ID" + "&scope=" + "email" + "&redirect_uri=" + "https://oauth.vk.com/blank.html" + "&response_type=token";
        if (!str.equals(url)) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
