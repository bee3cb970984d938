// Stand-in for Yandex Mobile Ads (not served): internal class g21. Called members only; they do nothing.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class g21 {
    public static void b(Context context, zt0 config, a_2 listener, g21 target) {
    }

    public interface a_2 {
    }
}
