// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal location reader u_2. Analytics do nothing
// visible: no location is read.
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u_2 {
    public static Object a(u_2 target, LocationManager manager) {
        return null;
    }
}
