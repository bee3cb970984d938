// Stands in for ExoPlayer's MediaSourceEventListener.EventDispatcher as TaskRunnable's event runnables read it
// (exoplayer 2.19.1, served): holds the real dispatcher; index is its window index.
package app.dispatch;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

public class ViewFilter {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final int index;

    public ViewFilter(MediaSourceEventListener.EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.index = dispatcher.windowIndex;
    }
}
