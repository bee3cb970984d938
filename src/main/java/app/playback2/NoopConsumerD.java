/*
 * Listener event that drops its EventTime and int value and keeps only the kind. Each of its four
 * branches just casts the listener to AnalyticsListener and calls getClass, so it throws on a null
 * or wrongly typed listener and otherwise does nothing.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoopConsumerD implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerD(AnalyticsListener.EventTime owner, int value, int kind) {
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
            case 2:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
