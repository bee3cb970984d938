package com.evletia.adrama.ui.activities.players;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.player.listeners.WebPlayerClient;

/**
 * Plays a translation in its own web player (extra "url"), full screen in landscape, for sources
 * the internal player cannot play. The page may not navigate away from the player's site: such
 * requests (pop-up and redirect advertising) get an empty answer. Leaving reports RESULT_OK, as
 * the other players do.
 */
public class WebPlayerActivity extends AppCompatActivity {
    public WebView webView;
    public FrameLayout root;
    /** The page's full-screen video view while it is shown. */
    public View customView;
    public String playerHost;

    /**
     * A request of the player page is allowed unless it takes the whole page to another site.
     */
    public static boolean isRequestAllowed(WebPlayerActivity activity, WebResourceRequest request) {
        if (!request.isForMainFrame()) {
            return true;
        }
        String host = request.getUrl().getHost();
        return host != null && host.equals(activity.playerHost);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemBars();

        String url = pageUrl();
        playerHost = url == null ? null : Uri.parse(url).getHost();

        root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(pageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            private CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                if (customView != null) {
                    root.removeView(customView);
                    customView = null;
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                }
            }
        });
        setResult(RESULT_OK);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The page to play: the "url" extra. */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    /** Keeps the page on the player's site. */
    protected WebViewClient pageClient() {
        return new WebPlayerClient(this);
    }

    private void hideSystemBars() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        if (customView != null) {
            webView.getWebChromeClient().onHideCustomView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
