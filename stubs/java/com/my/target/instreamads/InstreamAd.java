// Stand-in for myTarget instream ads (com.my.target.instreamads, not served): called members only; no ad ever loads.
package com.my.target.instreamads;

import com.my.target.g3_2;
import com.my.target.m_2;

public class InstreamAd {
    public void a(g3_2 section, m_2 reason) {
    }
}
