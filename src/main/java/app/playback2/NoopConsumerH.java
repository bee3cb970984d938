package app.playback2;

import n1.Format;
import q1.ListenerEvent;
import app.playback.DecoderReuseInfo;

/**
 * Format and reuse info are not kept; both kinds reduce to a type and null check on the listener.
 */
public final class NoopConsumerH implements ListenerEvent {
    public final int kind;

    public NoopConsumerH(AnalyticsEventTime owner, Format format, DecoderReuseInfo reuseInfo, int kind) {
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
