// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): initialization has nothing to set up; the
// listener is told it finished, on the main thread as the SDK does.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
        }
    }
}
