// Stand-in for myTarget (com.my.target, not served): internal class v4_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class v4_2 {
    public void a(k4_2 item, View view) {
    }

    public void b(k4_2 item, View view) {
    }
}
