// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class Ib. Called members only; they do nothing.
package io.appmetrica.analytics.impl;

public class Ib {
    public static void a(Ib target, S value) {
    }
}
