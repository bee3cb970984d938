// The media period id of TaskRunnable's kind 2 (ExoPlayer's MediaSource.MediaPeriodId): the same thing as
// app.dispatch.Token under the name kind 2 uses.
package results;

import app.dispatch.Token;

import com.google.android.exoplayer2.source.MediaSource;

public class ResultParams extends Token {
    public ResultParams(MediaSource.MediaPeriodId id) {
        super(id);
    }
}
