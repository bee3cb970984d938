// Stand-in for myTarget (com.my.target, not served): internal class k9_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class k9_2 {
    public void a(View view) {
    }
}
