// Stand-in for myTarget native banner ads (com.my.target.nativeads, not served): called members only; no ad ever loads.
package com.my.target.nativeads;

import com.my.target.m_2;
import com.my.target.n7_2;

public class NativeBannerAd {
    public static void a(NativeBannerAd ad, n7_2 section, m_2 reason) {
    }
}
