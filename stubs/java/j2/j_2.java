// Stands in for ExoPlayer's Loader.LoadErrorAction as the DASH load callbacks name it (exoplayer 2.19.1, served):
// holds the real action; a() is isRetry.
package j2;

import com.google.android.exoplayer2.upstream.Loader;

public final class j_2 {
    public final Loader.LoadErrorAction action;

    public j_2(Loader.LoadErrorAction action) {
        this.action = action;
    }

    public boolean a() {
        return action.isRetry();
    }
}
