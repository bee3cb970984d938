// Stand-in for myTarget (com.my.target, not served): internal class r3_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class r3_2 {
    public interface b_2 {
        void a(Context context);
    }
}
