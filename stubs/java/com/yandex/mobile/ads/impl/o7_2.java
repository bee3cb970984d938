// Stand-in for Yandex Mobile Ads (not served): internal data class o7_2, passed around by the app's callbacks. Plain
// stand-in.
package com.yandex.mobile.ads.impl;

public class o7_2 {
}
