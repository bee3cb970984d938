// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): a banner ad request. Plain stand-in.
package com.yandex.mobile.ads.common;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
