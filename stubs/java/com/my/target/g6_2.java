// Stand-in for myTarget (com.my.target, not served): internal class g6_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class g6_2 {
    public void a(Context context) {
    }
}
