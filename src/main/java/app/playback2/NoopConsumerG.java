/*
 * Listener event that ignores its EventTime, flag and int value. For every kind, invoke only casts
 * to AnalyticsListener and calls getClass, so its sole observable effect is an exception for null
 * or a listener of another type.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoopConsumerG implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerG(AnalyticsListener.EventTime owner, boolean flag, int value, int kind) {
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
