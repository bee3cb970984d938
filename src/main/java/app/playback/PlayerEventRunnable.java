package app.playback;

import android.util.Pair;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import net.rx.call.d_2;

import app.playback.e1_2;


/**
 * Like PlayerEventTask but also passes the load event info. owner.d must be an e1_2 whose h is a
 * DefaultAnalyticsCollector, and args must hold an Integer and a MediaPeriodId.
 */
public final class PlayerEventRunnable implements Runnable {
    public PlayerEventRunnable(d_2 owner, Pair args, LoadEventInfo listener, MediaLoadData eventTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.listener = listener;
        this.eventTime = eventTime;
    }

	@Override
    public final void run() {
        // The order of the cases has no effect: kind 0 reports a load start, kind 1 a completed
        // load, and every other kind a canceled load. No branch checks periodId for null.
        switch (this.kind) {
            default: {
                AnalyticsCollector collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.args.second;
                DefaultAnalyticsCollector player = (DefaultAnalyticsCollector) collector;
                LoadEventInfo listener = this.listener;
                MediaLoadData eventTime = this.eventTime;
                player.onLoadCanceled(windowIndex, periodId, listener, eventTime);
                break;
            }
            case 1: {
                AnalyticsCollector collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.args.second;
                DefaultAnalyticsCollector player = (DefaultAnalyticsCollector) collector;
                LoadEventInfo listener = this.listener;
                MediaLoadData eventTime = this.eventTime;
                player.onLoadCompleted(windowIndex, periodId, listener, eventTime);
                break;
            }
            case 0: {
                AnalyticsCollector collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.args.second;
                LoadEventInfo listener = this.listener;
                MediaLoadData eventTime = this.eventTime;
                DefaultAnalyticsCollector player = (DefaultAnalyticsCollector) collector;
                player.onLoadStarted(windowIndex, periodId, listener, eventTime);
                break;
            }
        }
    }

    public final int kind;
    public final d_2 owner;
    public final Pair args;
    public final LoadEventInfo listener;
    public final MediaLoadData eventTime;
}
