// Stand-in for MyTracker (com.my.tracker, not served): internal class n0_2. Tracker calls are accepted and do nothing.
package com.my.tracker.obfuscated;

import android.content.Context;

import java.util.List;

public class n0_2 {
    public static void b(List events, String url, b_2 listener, Context context) {
    }

    public interface b_2 {
    }
}
