// Stand-in for Google datatransport's client metrics (ClientMetrics, not served). Plain stand-in.
package metrics;

public class MetricsSummary {
}
