// Stand-in for Yandex Mobile Ads (not served): internal image loader n10. Called members only; no image is loaded.
package com.yandex.mobile.ads.impl;

import android.widget.ImageView;

public class n10 {
    public static void d(Object reference, n10 loader, String url, Object callback) {
    }

    public static void g(Object reference, n10 loader, String url, ImageView view) {
    }
}
