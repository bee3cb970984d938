// Stands in for ExoPlayer's MediaSourceEventListener as TaskRunnable's kind 0 calls it (exoplayer 2.19.1, served):
// dispatch is its upstream-discarded event.
package app.dispatch;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

public interface CropImageOptions extends MediaSourceEventListener {
    default void dispatch(int windowIndex, Token mediaPeriodId, Params mediaLoadData) {
        onUpstreamDiscarded(windowIndex, mediaPeriodId.id, mediaLoadData.data);
    }
}
