// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): a loaded interstitial. The stand-in's loader
// never loads one, so no instance ever exists.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
