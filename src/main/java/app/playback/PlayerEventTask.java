package app.playback;

import android.util.Pair;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import net.rx.call.d_2;

import app.playback.e1_2;


/**
 * Runs a deferred call on the analytics collector stored as h in the e1_2 at owner.d. args.first
 * must be an Integer and args.second a MediaPeriodId, or the casts throw.
 */
public final class PlayerEventTask implements Runnable {
    public PlayerEventTask(d_2 owner, Pair args, MediaLoadData eventTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.eventTime = eventTime;
    }

	@Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AnalyticsCollector collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.args.second;
                // Only kind 0 (upstream discarded) checks periodId for null, through getClass.
                // Other kinds (downstream format changed) go on without that check.
                periodId.getClass();
                DefaultAnalyticsCollector player = (DefaultAnalyticsCollector) collector;
                MediaLoadData eventTime = this.eventTime;
                player.onUpstreamDiscarded(windowIndex, periodId, eventTime);
                break;
            }
            default: {
                AnalyticsCollector collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.args.second;
                DefaultAnalyticsCollector player = (DefaultAnalyticsCollector) collector;
                MediaLoadData eventTime = this.eventTime;
                player.onDownstreamFormatChanged(windowIndex, periodId, eventTime);
                break;
            }
        }
    }

    public final int kind;
    
    public final d_2 owner;
    
    public final Pair args;
    
    public final MediaLoadData eventTime;
}
