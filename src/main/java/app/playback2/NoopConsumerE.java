package app.playback2;

import q1.ListenerEvent;

/**
 * The flag and owner are not kept. Each kind only casts the listener and throws on null or on
 * another type.
 */
public final class NoopConsumerE implements ListenerEvent {
    public final int kind;

    public NoopConsumerE(int kind, AnalyticsEventTime owner, boolean flag) {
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
