// Stand-in for Yandex Mobile Ads (not served): internal class i51. Called members only; they do nothing.
package com.yandex.mobile.ads.impl;

public class i51 {
    public static void b(o7_2 receiver, z81 items, c91 extras, ro1 listener, int index, i51 context) {
    }
}
