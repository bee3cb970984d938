// Stand-in for AppMetrica location API (io.appmetrica.analytics.locationapi, not served): observer of location
// tracking. Plain stand-in.
package io.appmetrica.analytics.locationapi.internal;

public interface LocationControllerObserver {
}
