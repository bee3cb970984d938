// Stand-in for the Yandex layout library's histogram reporter (DivKit, not served). Metrics do nothing visible.
package metrics;

public class HistogramReporter {
    public void reportDuration(String name, long durationMs) {
    }
}
