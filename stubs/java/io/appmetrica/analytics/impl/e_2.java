// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal class e_2. Called members only; they do
// nothing.
package io.appmetrica.analytics.impl;

public class e_2 {
    public void a() {
    }
}
