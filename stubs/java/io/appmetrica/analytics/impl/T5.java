// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class T5. Called members only; they do nothing.
package io.appmetrica.analytics.impl;

public class T5 {
    public static void a(T5 target) {
    }
}
