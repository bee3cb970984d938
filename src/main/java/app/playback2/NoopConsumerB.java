package app.playback2;

import app.dispatch.LoadData;
import app.dispatch.LoadInfo;
import q1.ListenerEvent;

/**
 * Constructor arguments besides kind are discarded. Every kind only checks that the listener is a
 * non-null AnalyticsEventListener.
 */
public final class NoopConsumerB implements ListenerEvent {
    public final int kind;

    public NoopConsumerB(AnalyticsEventTime owner, LoadInfo loadInfo, LoadData loadData, int kind) {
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
