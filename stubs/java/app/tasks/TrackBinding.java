// Stands in for ExoPlayer's video.VideoRendererEventListener.EventDispatcher, whose handler and
// listener are private: the thread (handler) and the listener a video renderer's events go to; the
// app.tasks.ActionTask and DeferredEventTask runnables deliver them to that listener.
package app.tasks;

import android.os.Handler;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class TrackBinding {
    public final Handler handler;
    public final VideoRendererEventListener listener;

    public TrackBinding(Handler handler, VideoRendererEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
