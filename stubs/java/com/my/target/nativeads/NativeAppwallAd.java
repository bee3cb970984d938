// Stand-in for myTarget app-wall ads (com.my.target.nativeads, not served): called members only; no ad ever loads.
package com.my.target.nativeads;

import com.my.target.m_2;
import com.my.target.x7_2;

public class NativeAppwallAd {
    public void a(x7_2 section, m_2 reason) {
    }
}
