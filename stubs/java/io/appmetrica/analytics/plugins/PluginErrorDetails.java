// Stand-in for AppMetrica plugins (io.appmetrica.analytics.plugins, not served): details of a reported error. Plain
// stand-in.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
