// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal data class g2_2. Plain stand-in.
package io.appmetrica.analytics.impl;

public class g2_2 {
}
