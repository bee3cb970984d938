// Stand-in for Yandex Mobile Ads (not served): internal data class c91, passed around by the app's callbacks. Plain
// stand-in.
package com.yandex.mobile.ads.impl;

public class c91 {
}
