// Stand-in for myTarget (com.my.target, not served): internal class v_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

import java.util.Map;

public class v_2 {
    public interface a_2 {
        void a(String key, j_2 data, g6_2 source, Context context, b_2 callback, Map map);
    }

    public interface b_2 {
        void a(u_2 result, String data);
    }
}
