// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal data class x9_2. Plain stand-in.
package io.appmetrica.analytics.impl;

public class x9_2 {
}
