// Stands in for ExoPlayer's MediaSource.MediaPeriodId as TaskRunnable's event runnables pass it (exoplayer 2.19.1,
// served; final there): holds the real id.
package app.dispatch;

import com.google.android.exoplayer2.source.MediaSource;

public class Token {
    public final MediaSource.MediaPeriodId id;

    public Token(MediaSource.MediaPeriodId id) {
        this.id = id;
    }
}
