// Stand-in for Yandex Mobile Ads (not served): internal analytics dispatcher jy. Called members only; they do nothing.
package com.yandex.mobile.ads.impl;

import java.io.IOException;

public final class jy {
    private jy() {
    }

    public static void H(yc_2.a_2 listener, int first, int second, yc_2 event) {
    }

    public static void A(yc_2.a_2 listener, gr0 loadInfo, ov0 loadData, IOException error, boolean wasCanceled, yc_2 event) {
    }

    public static void D(yc_2.a_2 listener, float value, yc_2 event) {
    }

    public static void a0(yc_2.a_2 listener, Object payload, long amount, yc_2 event) {
    }
}
