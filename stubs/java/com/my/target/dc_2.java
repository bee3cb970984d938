// Stand-in for myTarget (com.my.target, not served): internal class dc_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

public class dc_2 {
    public interface d_2 {
        void a(View view, int value);
    }
}
