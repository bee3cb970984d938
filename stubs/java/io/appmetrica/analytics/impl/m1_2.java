// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal activator m1_2. Activation is accepted and
// does nothing.
package io.appmetrica.analytics.impl;

import android.content.Context;

import io.appmetrica.analytics.AppMetricaConfig;

public class m1_2 {
    public void b(Context context, AppMetricaConfig config) {
    }

    public static void a(Object[] values) {
    }
}
