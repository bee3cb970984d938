// Stand-in for Google datatransport's client-metrics builder (ClientMetrics.Builder, not served). Plain stand-in.
package ui;

public class MetricsBuilder {
}
