// Stands in for ExoPlayer's analytics.PlayerId.LogSessionIdApi31 (private there): holds the media
// metrics log session id of a player on API 31 and up.
package app.playback2;

import android.media.metrics.LogSessionId;

public final class LogSessionIdWrapper {
    public static final LogSessionIdWrapper UNSET = new LogSessionIdWrapper(LogSessionId.LOG_SESSION_ID_NONE);

    public LogSessionId logSessionId;

    public LogSessionIdWrapper(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
