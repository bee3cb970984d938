// Stand-in for Yandex Mobile Ads' interstitial loader (com.yandex.mobile.ads, not served). No ad ever loads: loadAd
// reports "no fill" to the listener set at delivery time (posted to the main thread, as the SDK answers
// asynchronously), so the app's own code after a failed load runs.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    public final Context context;
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdLoadListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }
}
