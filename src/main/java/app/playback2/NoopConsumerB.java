/*
 * Listener event for a load notification in which the three kind branches behave identically, so
 * the kind value never changes the outcome.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Constructor arguments besides kind are discarded. Every kind only checks that the listener is a
 * non-null AnalyticsListener.
 */
public final class NoopConsumerB implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerB(AnalyticsListener.EventTime owner, LoadEventInfo loadInfo, MediaLoadData loadData, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                break;
            case 1:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
