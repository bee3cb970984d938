// Stand-in for myTarget (com.my.target, not served): internal class q7_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class q7_2 {
    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }

    public void d(View view) {
    }

    public void e(View view) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean flag) {
    }
}
