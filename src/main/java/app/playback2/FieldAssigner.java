/*
 * For kind 0, stores a PlaybackException as the pending player error on a MetricsEventListener,
 * replacing any earlier one. Every other kind only casts the listener to AnalyticsListener.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class FieldAssigner implements ListenerSet.Event {
    public final int kind;
    public final PlaybackException value;

    /**
     * The owner argument is not kept.
     */
    public FieldAssigner(AnalyticsListener.EventTime owner, PlaybackException config, int kind) {
        this.kind = kind;
        this.value = config;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                ((MetricsEventListener) obj).pendingPlayerError = this.value;
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
