// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class ye_2. Called members only; they do
// nothing.
package io.appmetrica.analytics.impl;

public class ye_2 {
    public static void a(ye_2 target, x9_2 value) {
    }
}
