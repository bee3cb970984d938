// Stands in for ExoPlayer's MediaSourceList (package-private in exoplayer-core): the playlist's side
// that forwards media-source load events to the analytics collector (h) and asks the playback
// thread (e, whose handler i takes the playlist messages) to update the playlist.
package app.playback;

import android.os.Handler;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class e1_2 {
    /** The playback thread's handler; d sends it an empty message of the given kind. */
    public static final class MessageHandler {
        private final Handler handler;

        public MessageHandler(Handler handler) {
            this.handler = handler;
        }

        public boolean d(int what) {
            return handler.sendEmptyMessage(what);
        }
    }

    /** The playback thread as the playlist's info-refresh listener. */
    public static final class InfoRefreshListener {
        public final MessageHandler i;

        public InfoRefreshListener(Handler playbackHandler) {
            this.i = new MessageHandler(playbackHandler);
        }
    }

    public final InfoRefreshListener e;
    public final AnalyticsCollector h;

    public e1_2(Handler playbackHandler, AnalyticsCollector analyticsCollector) {
        this.e = new InfoRefreshListener(playbackHandler);
        this.h = analyticsCollector;
    }
}
