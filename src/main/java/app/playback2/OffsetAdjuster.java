package app.playback2;

import q1.ListenerEvent;
import app.playback.DecoderStats;

/**
 * Kinds 0 to 2 only check the listener's type. Any other kind adds the decoder counters to the
 * metrics listener's running totals.
 */
public final class OffsetAdjuster implements ListenerEvent {
    public final int kind;
    public final DecoderStats delta;

    public OffsetAdjuster(AnalyticsEventTime owner, DecoderStats delta, int kind) {
        this.kind = kind;
        this.delta = delta;
    }

    @Override
    public final void invoke(Object arg) {
        int kind = this.kind;
        DecoderStats d = this.delta;
        switch (kind) {
            case 0:
                ((AnalyticsEventListener) arg).getClass();
                return;
            case 1:
                ((AnalyticsEventListener) arg).getClass();
                return;
            case 2:
                ((AnalyticsEventListener) arg).getClass();
                return;
            default:
                MetricsEventListener state = (MetricsEventListener) arg;
                // Totals build up across calls: 3 dropped frames, then 2 more, gives 5.
                state.droppedFrames += d.droppedBufferCount;
                state.playedFrames += d.renderedOutputBufferCount;
                return;
        }
    }
}
