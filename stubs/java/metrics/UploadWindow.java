// Stand-in for Google datatransport's client-metrics time window (TimeWindow, not served).
package metrics;

public final class UploadWindow {
    public final long startMs;
    public final long endMs;

    public UploadWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
