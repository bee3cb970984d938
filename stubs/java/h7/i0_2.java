// Stands in for ExoPlayer's Loader.Loadable as the DASH load callbacks name it (exoplayer 2.19.1, served): a load the
// real Loader runs.
package h7;

import com.google.android.exoplayer2.upstream.Loader;

public interface i0_2 extends Loader.Loadable {
}
