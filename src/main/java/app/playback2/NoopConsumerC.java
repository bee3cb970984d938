package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Metadata and owner are dropped. Both kinds only verify that the listener is a non-null
 * AnalyticsListener.
 */
public final class NoopConsumerC implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerC(AnalyticsListener.EventTime owner, Metadata metadata, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
