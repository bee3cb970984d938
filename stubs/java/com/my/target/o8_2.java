// Stand-in for myTarget (com.my.target, not served): internal class o8_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class o8_2 {
    public void a(l8_2 banner, View view) {
    }
}
