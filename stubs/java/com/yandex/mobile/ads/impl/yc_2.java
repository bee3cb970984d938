// Stand-in for Yandex Mobile Ads (not served): internal analytics event class yc_2 and its listener. Plain stand-in.
package com.yandex.mobile.ads.impl;

public class yc_2 {
    public interface a_2 {
    }
}
