// Stand-in for myTarget (com.my.target, not served): internal class l_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

import java.util.List;

public class l_2 {
    public void a(g6_2 callback, List payload, v_2 source, u8_2 settings, Context context, b_2 listener, u_2 result, String data) {
    }

    /** Load callback: the loaded section (null when nothing loaded) and the reason. */
    public interface b_2 {
        void a(t_2 section, m_2 reason);
    }
}
