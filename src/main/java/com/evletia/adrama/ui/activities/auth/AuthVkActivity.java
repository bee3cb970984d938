/*
 * Hosts the VK OAuth login in a WebView and turns the redirect it ends on into this activity's
 * result. onCreate loads the authorize page asking for the email scope with response_type=token,
 * after giving the web view, its progress bar and the activity to a VkAuthWebViewClient. The
 * static handleRedirectUrl takes the activity explicitly and always finishes it, with either
 * RESULT_CANCELED and a message or RESULT_OK with uid and email extras.
 */
package com.evletia.adrama.ui.activities.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evletia.adrama.R;

import app.signin.ui.VkAuthWebViewClient;

import androidx.core.content.ContextCompat;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public class AuthVkActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_vk);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        WebView webView = findViewById(R.id.webwiew);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.clearCache(true);
        webView.setWebViewClient(new VkAuthWebViewClient(this, progressBar, webView));
        webView.loadUrl("http://oauth.vk.com/authorize?client_id=YOUR_VK_CLIENT_ID&scope=email&redirect_uri=https://oauth.vk.com/blank.html&response_type=token");
    }

    public static void handleRedirectUrl(AuthVkActivity activity, String result) {
        Intent intent = new Intent();

        // Any occurrence of "error" anywhere in the string cancels the login.
        if (result.contains("error")) {
            intent.putExtra("message", "Не удалось получить разрешение");
            activity.setResult(RESULT_CANCELED, intent);
        } else {
            Regex pattern1 = new Regex("user_id=([0-9]+)");
            Regex pattern2 = new Regex("email=(.+)");

            MatchResult matcher1 = pattern1.find(result, 0);
            MatchResult matcher2 = pattern2.find(result, 0);

            // A missing parameter puts an empty string in the extra, never null.
            String userId = matcher1 != null ? (String) matcher1.getGroupValues().get(1) : "";
            String email = matcher2 != null ? (String) matcher2.getGroupValues().get(1) : "";

            intent.putExtra("uid", userId);
            intent.putExtra("email", email);
            activity.setResult(RESULT_OK, intent);
        }

        activity.finish();
    }
}
