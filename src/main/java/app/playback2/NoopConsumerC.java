package app.playback2;

import o9.Metadata;
import q1.ListenerEvent;

/**
 * Metadata and owner are dropped. Both kinds only verify that the listener is a non-null
 * AnalyticsEventListener.
 */
public final class NoopConsumerC implements ListenerEvent {
    public final int kind;

    public NoopConsumerC(AnalyticsEventTime owner, Metadata metadata, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsEventListener) obj).getClass();
                break;
            default:
                ((AnalyticsEventListener) obj).getClass();
                break;
        }
    }
}
