/*
 * For kinds other than 0, stores the format announced by a MediaLoadData as the pending format for
 * its track type on a MetricsEventListener. The session id is looked up from the event's timeline
 * and media period id. The format, selection reason and session id are then bundled into a
 * PendingFormat, which replaces any earlier pending one for that track type.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import f0.PendingFormat;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PeriodRecorder implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime owner;
    public final MediaLoadData info;

    public PeriodRecorder(AnalyticsListener.EventTime owner, MediaLoadData info, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.info = info;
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
                // An event without a media period id records nothing.
                if (owner.mediaPeriodId != null) {
                    MediaLoadData info = this.info;
                    Format format = (Format) info.trackFormat;
                    // trackFormat must be non-null, or getClass throws NullPointerException.
                    format.getClass();
                    MediaSource.MediaPeriodId periodId = owner.mediaPeriodId;
                    periodId.getClass();
                    Timeline timeline = owner.timeline;
                    String strD = state.sessionManager.getSessionForMediaPeriodId(timeline, periodId);
                    PendingFormat pending = new PendingFormat(format, info.trackSelectionReason, strD, 1);
                    int trackType = info.trackType;
                    // Track types 0 and 2 share the video slot, and any type outside 0 to 3 is
                    // dropped.
                    if (trackType == 0 || trackType == 2) {
                        state.pendingVideoFormat = pending;
                    } else if (trackType == 1) {
                        state.pendingAudioFormat = pending;
                    } else if (trackType == 3) {
                        state.pendingTextFormat = pending;
                    }
                    break;
                }
                break;
        }
    }
}
