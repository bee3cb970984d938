// Stand-in for myTarget (com.my.target, not served): internal class c8_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class c8_2 {
    public void a(boolean flag) {
    }

    public static void a(c8_2 target, View view) {
    }

    public static void b(c8_2 target, View view) {
    }
}
