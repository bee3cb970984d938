// Stands in for ExoPlayer's Loader.UnexpectedLoaderException (exoplayer 2.19.1, final there) as the DASH load
// callbacks name it: an unexpected failure while loading.
package h7;

import java.io.IOException;

public class k0_2 extends IOException {
    public k0_2(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
