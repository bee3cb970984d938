// Stand-in for myTarget (com.my.target, not served): internal class y2_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class y2_2 {
    public void a(String url, t5_2.a_2 listener, Context context) {
    }
}
