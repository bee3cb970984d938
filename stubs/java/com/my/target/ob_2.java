// Stand-in for myTarget (com.my.target, not served): internal class ob_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

public class ob_2 {
    public static void b(ob_2 target, String url, t5_2.a_2 listener, Context context) {
    }
}
