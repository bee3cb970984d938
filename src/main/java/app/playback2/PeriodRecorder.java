package app.playback2;

import app.dispatch.LoadData;
import app.dispatch.PeriodId;
import f0.PendingFormat;
import n1.Format;
import n1.PlaybackTimeline;
import q1.ListenerEvent;

/**
 * The default kind records the load's format as pending for its session. Events without a media
 * period change nothing.
 */
public final class PeriodRecorder implements ListenerEvent {
    public final int kind;
    public final AnalyticsEventTime owner;
    public final LoadData info;

    public PeriodRecorder(AnalyticsEventTime owner, LoadData info, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsEventListener) obj).getClass();
                break;
            default:
                MetricsEventListener state = (MetricsEventListener) obj;
                AnalyticsEventTime owner = this.owner;
                if (owner.mediaPeriodId != null) {
                    LoadData info = this.info;
                    Format format = (Format) info.trackFormat;
                    // A null format or period id throws here, before any pending slot is touched.
                    format.getClass();
                    PeriodId periodId = owner.mediaPeriodId;
                    periodId.getClass();
                    PlaybackTimeline timeline = owner.timeline;
                    String strD = state.sessionManager.getSessionId(timeline, periodId);
                    PendingFormat pending = new PendingFormat(format, info.trackSelectionReason, strD, 1);
                    int trackType = info.trackType;
                    // Types 0 and 2 share the video slot, and a newer format replaces the older
                    // one. Types outside 0 to 3 are dropped.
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
