// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class w0_2. Called members only; they do
// nothing.
package io.appmetrica.analytics.impl;

import android.content.Context;

public class w0_2 {
    public static void a(w0_2 target, Context context) {
    }
}
