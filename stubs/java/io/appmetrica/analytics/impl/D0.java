// Stand-in for AppMetrica (io.appmetrica.analytics, not served): internal error reporter D0. Reports are accepted and
// do nothing.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class D0 {
    public static void a(D0 target, PluginErrorDetails details) {
    }

    public static void a(D0 target, PluginErrorDetails details, String message) {
    }

    public static void a(D0 target, String identifier, String message, PluginErrorDetails details) {
    }
}
