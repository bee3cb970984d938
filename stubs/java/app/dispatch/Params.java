// Stands in for ExoPlayer's MediaLoadData as TaskRunnable's event runnables pass it (exoplayer 2.19.1, served; final
// there): holds the real data.
package app.dispatch;

import com.google.android.exoplayer2.source.MediaLoadData;

public class Params {
    public final MediaLoadData data;

    public Params(MediaLoadData data) {
        this.data = data;
    }
}
