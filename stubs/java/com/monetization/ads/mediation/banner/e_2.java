// Stand-in for Yandex Mobile Ads' mediation (com.monetization.ads, not served): internal class e_2. Called members only;
// they do nothing.
package com.monetization.ads.mediation.banner;

public final class e_2 {
    private e_2() {
    }

    public static void b(d_2 target) {
    }
}
