/*
 * For kinds other than 0, adds one load's duration and amount to per-session totals on a
 * MetricsEventListener. The estimate constructor argument is not kept.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import java.util.HashMap;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ProgressRecorder implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime owner;
    public final int amount;
    public final long duration;

    public ProgressRecorder(AnalyticsListener.EventTime owner, int amount, long duration, long estimate, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.amount = amount;
        this.duration = duration;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                MetricsEventListener state = (MetricsEventListener) obj;
                AnalyticsListener.EventTime owner = this.owner;
                MediaSource.MediaPeriodId periodId = owner.mediaPeriodId;
                // An event without a media period id adds nothing.
                if (periodId != null) {
                    Timeline timeline = owner.timeline;
                    // The session id from the event's timeline and period is the key for both
                    // loadDurations and loadAmounts.
                    String strD = state.sessionManager.getSessionForMediaPeriodId(timeline, periodId);
                    HashMap map = state.loadDurations;
                    Long lT = (Long) map.get(strD);
                    HashMap map2 = state.loadAmounts;
                    Long lT2 = (Long) map2.get(strD);
                    // A missing entry counts as 0, so the first event stores its own values and
                    // later events accumulate; a stored duration of 200 plus 50 becomes 250. The
                    // int amount is widened to long before it is added.
                    map.put(strD, (lT == null ? 0L : lT.longValue()) + this.duration);
                    map2.put(strD, (lT2 != null ? lT2.longValue() : 0L) + this.amount);
                    break;
                }
                break;
        }
    }
}
