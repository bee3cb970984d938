// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal location controller Xb. Called members only;
// they do nothing.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public class Xb {
    public static void a(Xb target, LocationControllerObserver observer, boolean enabled) {
    }
}
