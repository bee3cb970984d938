/*
 * Holds an optional LogSessionIdWrapper. The session is null only in the no-argument form, which
 * Assertions.checkState allows only when Util.SDK_INT is below 31 and otherwise rejects with
 * IllegalStateException. The static block follows the same API-31 split.
 */
package app.playback2;

import android.media.metrics.LogSessionId;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class SessionHolder {
    public final LogSessionIdWrapper session;

    static {
        if (Util.SDK_INT < 31) {
            new SessionHolder();
        } else {
            LogSessionIdWrapper unset = LogSessionIdWrapper.UNSET;
        }
    }

    public SessionHolder() {
        Assertions.checkState(Util.SDK_INT < 31);
        this.session = null;
    }

    public SessionHolder(final LogSessionId logSessionId) {
        this(new LogSessionIdWrapper(logSessionId));
    }

    public SessionHolder(final LogSessionIdWrapper session) {
        this.session = session;
    }
}
