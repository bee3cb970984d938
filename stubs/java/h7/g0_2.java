// Stands in for ExoPlayer's Loader.Callback as the DASH load callbacks name it (exoplayer 2.19.1, served): g is
// onLoadError, h onLoadCanceled, i onLoadCompleted; the real Loader calls them through the real callback methods.
package h7;

import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;

public interface g0_2<T extends i0_2> extends Loader.Callback<T> {
    j2.j_2 g(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void h(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    void i(T loadable, long elapsedRealtimeMs, long loadDurationMs);

    @Override
    default void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs) {
        i(loadable, elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    default void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        h(loadable, elapsedRealtimeMs, loadDurationMs, released);
    }

    @Override
    default Loader.LoadErrorAction onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        return g(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount).action;
    }
}
