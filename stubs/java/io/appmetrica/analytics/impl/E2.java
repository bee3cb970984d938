// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal usage-stats reader E2. Analytics do nothing
// visible: no usage stats are read.
package io.appmetrica.analytics.impl;

import android.app.usage.UsageStatsManager;

public final class E2 {
    private E2() {
    }

    public static Object b(g2_2 target, UsageStatsManager manager) {
        return null;
    }
}
