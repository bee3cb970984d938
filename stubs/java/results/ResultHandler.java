// Stands in for ExoPlayer's MediaSourceEventListener as TaskRunnable's kind 2 calls it (exoplayer 2.19.1, served):
// dispatch is its downstream-format-changed event.
package results;

import app.dispatch.Params;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

public interface ResultHandler extends MediaSourceEventListener {
    default void dispatch(int windowIndex, ResultParams mediaPeriodId, Params mediaLoadData) {
        onDownstreamFormatChanged(windowIndex, mediaPeriodId.id, mediaLoadData.data);
    }
}
