// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class h2_2. Called members only; they do
// nothing.
package io.appmetrica.analytics.impl;

public class h2_2 {
    public static void a(h2_2 target) {
    }
}
