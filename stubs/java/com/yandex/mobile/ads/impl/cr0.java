// Stand-in for Yandex Mobile Ads (not served): internal listener-set class cr0; only its event interface is used.
package com.yandex.mobile.ads.impl;

public class cr0 {
    /** An event delivered to one listener. */
    public interface a_2 {
        void invoke(Object listener);
    }
}
