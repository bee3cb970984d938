/*
 * Builds a PlayerId tied to a platform media metrics session for an ExoPlayer. If the
 * media_metrics system service is absent, or no listener is created, it logs a warning and returns
 * an id with LOG_SESSION_ID_NONE. Otherwise the returned id carries the listener's own session id.
 */
package app.playback;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.MediaMetricsListener;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.util.Log;

public abstract class MetricsSessionFactory {
    public static PlayerId createSession(Context context, ExoPlayer player, boolean register) {
        MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        MediaMetricsListener metricsListener;
        if (metricsManager == null) {
            metricsListener = null;
        } else {
            metricsListener = MediaMetricsListener.create(context);
        }
        if (metricsListener == null) {
            Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new PlayerId(LogSessionId.LOG_SESSION_ID_NONE);
        }
        // The listener is added to the player's analytics collector only when register is set. The
        // getClass calls throw NullPointerException if the player or the collector is null.
        if (register) {
            player.getClass();
            AnalyticsCollector collector = player.getAnalyticsCollector();
            collector.getClass();
            collector.addListener(metricsListener);
        }
        LogSessionId sessionId = metricsListener.getLogSessionId();
        return new PlayerId(sessionId);
    }
}
