package app.playback;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import app.playback.g0_2;

public abstract class MetricsSessionFactory {
    /**
     * Without the media metrics service, this logs and returns LOG_SESSION_ID_NONE, and nothing is
     * registered. Otherwise, with register true, the listener is added to the player's collector.
     */
    public static v1.h0_2 createSession(Context context, g0_2 player, boolean register) {
        MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        v1.e0_2 metricsListener;
        if (metricsManager == null) {
            metricsListener = null;
        } else {
            metricsListener = new v1.e0_2(context, metricsManager.createPlaybackSession());
        }
        if (metricsListener == null) {
            q1.n_2.g("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new v1.h0_2(LogSessionId.LOG_SESSION_ID_NONE);
        }
        if (register) {
            player.getClass();
            v1.z_2 collector = (v1.z_2) player.q;
            collector.getClass();
            collector.g.a(metricsListener);
        }
        LogSessionId sessionId = metricsListener.c.getSessionId();
        return new v1.h0_2(sessionId);
    }
}
