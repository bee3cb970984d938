package app.playback2;

import q1.ListenerEvent;

/**
 * Flag, value and owner are discarded. Whichever kind is set, invoke only casts and null-checks
 * the listener.
 */
public final class NoopConsumerG implements ListenerEvent {
    public final int kind;

    public NoopConsumerG(AnalyticsEventTime owner, boolean flag, int value, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsEventListener) obj).getClass();
                break;
            case 1:
                ((AnalyticsEventListener) obj).getClass();
                break;
            default:
                ((AnalyticsEventListener) obj).getClass();
                break;
        }
    }
}
