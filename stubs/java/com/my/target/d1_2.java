// Stand-in for myTarget (com.my.target, not served): internal class d1_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class d1_2 {
    public void a(b_2 view, Context context, String key, String value) {
    }
}
