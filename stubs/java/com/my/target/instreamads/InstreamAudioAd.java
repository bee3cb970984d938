// Stand-in for myTarget instream audio ads (com.my.target.instreamads, not served): called members only; no ad ever loads.
package com.my.target.instreamads;

import com.my.target.m_2;
import com.my.target.o3_2;

public class InstreamAudioAd {
    public void a(o3_2 section, m_2 reason) {
    }
}
