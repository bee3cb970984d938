package app.playback2;

import q1.ListenerEvent;

/**
 * All four kinds behave alike: the listener is cast and null-checked, and the owner and value
 * passed in are discarded.
 */
public final class NoopConsumerD implements ListenerEvent {
    public final int kind;

    public NoopConsumerD(AnalyticsEventTime owner, int value, int kind) {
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
            case 2:
                ((AnalyticsEventListener) obj).getClass();
                break;
            default:
                ((AnalyticsEventListener) obj).getClass();
                break;
        }
    }
}
