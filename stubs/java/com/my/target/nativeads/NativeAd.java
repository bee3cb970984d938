// Stand-in for myTarget native ads (com.my.target.nativeads, not served): called members only; no ad ever loads.
package com.my.target.nativeads;

import com.my.target.m_2;
import com.my.target.n7_2;

public class NativeAd {
    public void a(n7_2 section, m_2 reason) {
    }
}
