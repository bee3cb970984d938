// Stand-in for myTarget (com.my.target, not served): internal class f5_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class f5_2 {
    public void a(Context context) {
    }

    public void q() {
    }
}
