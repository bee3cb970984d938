// Stand-in for Yandex Mobile Ads' mediation (com.monetization.ads, not served): internal banner adapter d_2. Plain
// stand-in.
package com.monetization.ads.mediation.banner;

public class d_2 {
}
