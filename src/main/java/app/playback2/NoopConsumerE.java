/*
 * Keeps only the kind, which comes first in this constructor's parameter list; the EventTime and
 * flag are discarded. All three branches of invoke only check that the listener is a non-null
 * AnalyticsListener.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoopConsumerE implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerE(int kind, AnalyticsListener.EventTime owner, boolean flag) {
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
