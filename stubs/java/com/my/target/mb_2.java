// Stand-in for myTarget (com.my.target, not served): internal class mb_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.MotionEvent;
import android.view.View;

public class mb_2 {
    public boolean a(c1_2 source, View.OnClickListener listener, View view, MotionEvent event) {
        return false;
    }

    public void a(l8_2 banner, View view) {
    }
}
