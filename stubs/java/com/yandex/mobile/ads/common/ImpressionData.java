// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): impression data of a shown ad (none is shown).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
