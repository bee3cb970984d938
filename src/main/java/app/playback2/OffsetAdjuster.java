/*
 * Listener event carrying DecoderCounters. Kinds 0 to 2 only type-check an AnalyticsListener, and
 * any other kind adds the counters to a MetricsEventListener's frame totals.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class OffsetAdjuster implements ListenerSet.Event {
    public final int kind;
    public final DecoderCounters delta;

    public OffsetAdjuster(AnalyticsListener.EventTime owner, DecoderCounters delta, int kind) {
        this.kind = kind;
        this.delta = delta;
    }

    @Override
    public final void invoke(Object arg) {
        int kind = this.kind;
        DecoderCounters d = this.delta;
        switch (kind) {
            case 0:
                ((AnalyticsListener) arg).getClass();
                return;
            case 1:
                ((AnalyticsListener) arg).getClass();
                return;
            case 2:
                ((AnalyticsListener) arg).getClass();
                return;
            default:
                // The totals accumulate, so droppedFrames of 10 plus a droppedBufferCount of 2
                // gives 12. Delivering the same counters twice therefore counts them twice.
                MetricsEventListener state = (MetricsEventListener) arg;
                state.droppedFrames += d.droppedBufferCount;
                state.playedFrames += d.renderedOutputBufferCount;
                return;
        }
    }
}
