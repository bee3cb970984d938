// Stands in for ExoPlayer's Loader as the DASH load callbacks name it (exoplayer 2.19.1, served): hands loads to the
// real Loader. f and g are DONT_RETRY and DONT_RETRY_FATAL, c(delay, reset) createRetryAction, g(...) startLoading.
package h7;

import com.google.android.exoplayer2.upstream.Loader;

public final class l0_2 {
    public static final j2.j_2 f = new j2.j_2(Loader.DONT_RETRY);
    public static final j2.j_2 g = new j2.j_2(Loader.DONT_RETRY_FATAL);

    public final Loader loader;

    public l0_2(Loader loader) {
        this.loader = loader;
    }

    public static j2.j_2 c(long retryDelayMs, boolean resetErrorCount) {
        return new j2.j_2(Loader.createRetryAction(resetErrorCount, retryDelayMs));
    }

    public <T extends i0_2> long g(T loadable, g0_2<T> callback, int minRetryCount) {
        return loader.startLoading(loadable, callback, minRetryCount);
    }
}
