// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal data class S. Plain stand-in.
package io.appmetrica.analytics.impl;

public class S {
}
