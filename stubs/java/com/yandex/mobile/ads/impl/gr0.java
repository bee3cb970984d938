// Stand-in for Yandex Mobile Ads (not served): internal data class gr0, passed around by the app's callbacks. Plain
// stand-in.
package com.yandex.mobile.ads.impl;

public class gr0 {
}
