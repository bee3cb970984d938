/*
 * Listener event that keeps only its kind and does not store the EventTime. Every branch, from 0
 * through 4 and the default, casts to AnalyticsListener and calls getClass. So invoke has no
 * effect except throwing ClassCastException for another listener type or NullPointerException for
 * null.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoopConsumerA implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerA(AnalyticsListener.EventTime owner, int kind) {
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
            case 3:
                ((AnalyticsListener) obj).getClass();
                break;
            case 4:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
