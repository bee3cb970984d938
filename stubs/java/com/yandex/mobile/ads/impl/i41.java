// Stand-in for Yandex Mobile Ads (not served): internal class i41. Called members only; they do nothing.
package com.yandex.mobile.ads.impl;

public class i41 {
    public static class a_2 {
        public static class a_3 {
            public static void b(i41 owner, a_3 target, vi0 value, a_2 listener) {
            }
        }
    }
}
