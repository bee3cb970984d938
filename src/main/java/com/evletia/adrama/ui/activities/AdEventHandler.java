/*
 * Receives ad and activity-result callbacks for one activity, and the activity's type must match
 * the callback: activity results cast it to ConnectionEditActivity, ad events cast it to
 * MainActivity, and a mismatch fails with ClassCastException. In the interstitial cycle a loaded
 * ad is stored on MainActivity. On dismissal the ad is detached and dropped, then loadYandexAd is
 * called for the next one. Load failures, unless kind is 0, update the "ddv" and "k" flags and
 * schedule at most one delayed retry while MainActivity.adLoadRetryPending is set.
 */
package com.evletia.adrama.ui.activities;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import util.map.AppSettings;

import java.util.List;

import moxy.MvpAppCompatActivity;

import app.prefs.PrefsUtils;

import app.ui.helpers.DispatchRunnable;

public final class AdEventHandler implements BannerAdEventListener, InterstitialAdLoadListener, InterstitialAdEventListener, ActivityResultCallback {

    public final int kind;
    public final moxy.MvpAppCompatActivity activity;

    public AdEventHandler(moxy.MvpAppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // -1 is the platform's RESULT_OK, and other codes change nothing. On OK, the entries of
        // the presenter's history list, if present, are appended to its connections and the view
        // is redrawn; the save item is shown even when the list is null.
        if (((ActivityResult) obj).getResultCode() == -1) {
            ConnectionEditActivity connectionEditActivity = (ConnectionEditActivity) this.activity;
            ConnectionEditPresenter connectionEditPresenter = connectionEditActivity.presenter;
            List list = connectionEditPresenter.releaseCache.historyList;
            if (list != null) {
                connectionEditPresenter.connections.addAll(list);
                connectionEditPresenter.getViewState().showConnections(connectionEditPresenter.connections);
            }
            connectionEditActivity.saveMenuItem.setVisible(true);
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        moxy.MvpAppCompatActivity appCompatActivity = this.activity;
        // The listener is cleared before the reference is dropped, so the dismissed ad sends no
        // further events here.
        if (((MainActivity) appCompatActivity).yandexInterstitialAd != null) {
            ((MainActivity) appCompatActivity).yandexInterstitialAd.setAdEventListener(null);
            ((MainActivity) appCompatActivity).yandexInterstitialAd = null;
        }
        ((MainActivity) appCompatActivity).loadYandexAd();
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        // Kind 0 ignores load failures; every other kind records them.
        switch (this.kind) {
            case 0:
                return;
            default:
                // Error code 3 with ads on sets "ddv" only when it is still off; a successful
                // interstitial load turns it back off.
                if (adRequestError.getCode() == 3 && AppSettings.isAdsEnabled() && !AppSettings.isDdvEnabled()) {
                    PrefsUtils.putBoolean(App.context, "ddv", true);
                }
                AppSettings.putBoolean("k", true);
                moxy.MvpAppCompatActivity appCompatActivity = this.activity;
                // While the flag is set, further failures schedule no extra retry. The first
                // failure posts a DispatchRunnable built from this handler to the main looper
                // after 3000 ms.
                if (!((MainActivity) appCompatActivity).adLoadRetryPending) {
                    ((MainActivity) appCompatActivity).adLoadRetryPending = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(19, this), 3000);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onAdLoaded() {
        moxy.MvpAppCompatActivity appCompatActivity = this.activity;
        // A banner load that completes after the activity is destroyed destroys the banner view at
        // once.
        if (((MainActivity) appCompatActivity).isDestroyed() && ((MainActivity) appCompatActivity).bannerAdView != null) {
            ((MainActivity) appCompatActivity).bannerAdView.destroy();
        }
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        ((MainActivity) this.activity).yandexInterstitialAd = interstitialAd;
        // A successful interstitial load clears "ddv" and, like a failure, sets "k".
        if (AppSettings.isDdvEnabled()) {
            PrefsUtils.putBoolean(App.context, "ddv", false);
        }
        AppSettings.putBoolean("k", true);
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }
}
