// Stand-in for MyTracker (com.my.tracker, not served): internal class x0_2. Tracker calls are accepted and do nothing.
package com.my.tracker.obfuscated;

import android.content.Context;

public class x0_2 {
    public static void b(Context context, z2_2 config, f0_2 source, x1_2 sink) {
    }
}
