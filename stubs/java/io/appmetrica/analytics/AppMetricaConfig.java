// Stand-in for AppMetrica (io.appmetrica.analytics, not served): the activation config. Analytics accept calls and do
// nothing visible.
package io.appmetrica.analytics;

public class AppMetricaConfig {
}
