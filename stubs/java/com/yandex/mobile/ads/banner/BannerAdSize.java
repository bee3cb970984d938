// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): the size of a banner, in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;
    private final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(width, maxHeight);
    }

    /** A sticky banner's height is chosen by the ad; 0 here, as no ad is ever shown. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
