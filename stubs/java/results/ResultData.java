// The event dispatcher of TaskRunnable's kind 2 (ExoPlayer's MediaSourceEventListener.EventDispatcher): the same thing
// as app.dispatch.ViewFilter under the name kind 2 uses.
package results;

import app.dispatch.ViewFilter;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

public class ResultData extends ViewFilter {
    public ResultData(MediaSourceEventListener.EventDispatcher dispatcher) {
        super(dispatcher);
    }
}
