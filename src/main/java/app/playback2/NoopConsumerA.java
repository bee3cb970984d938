package app.playback2;

import q1.ListenerEvent;

/**
 * Every kind only casts the listener and calls getClass, so nothing changes. A null argument, or
 * one of another type, throws instead.
 */
public final class NoopConsumerA implements ListenerEvent {
    public final int kind;

    public NoopConsumerA(AnalyticsEventTime owner, int kind) {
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
            case 3:
                ((AnalyticsEventListener) obj).getClass();
                break;
            case 4:
                ((AnalyticsEventListener) obj).getClass();
                break;
            default:
                ((AnalyticsEventListener) obj).getClass();
                break;
        }
    }
}
