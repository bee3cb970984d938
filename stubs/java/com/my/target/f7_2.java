// Stand-in for myTarget (com.my.target, not served): internal class f7_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.widget.ProgressBar;

public class f7_2 {
    public void a(ProgressBar progressBar) {
    }
}
