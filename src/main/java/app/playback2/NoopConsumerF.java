/*
 * Listener event whose EventTime and text arguments are discarded. Both branches of invoke only
 * cast to AnalyticsListener and call getClass, throwing for null or for another type.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoopConsumerF implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerF(AnalyticsListener.EventTime owner, String text, int kind) {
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
