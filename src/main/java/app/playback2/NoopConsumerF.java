package app.playback2;

import q1.ListenerEvent;

/**
 * The text is not stored; both kinds just cast and null-check the listener.
 */
public final class NoopConsumerF implements ListenerEvent {
    public final int kind;

    public NoopConsumerF(AnalyticsEventTime owner, String text, int kind) {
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
