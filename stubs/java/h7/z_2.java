// Stands in for ExoPlayer's HttpDataSource.CleartextNotPermittedException (exoplayer 2.19.1, final there) as the DASH
// load callbacks name it: a cleartext request the platform refused.
package h7;

import java.io.IOException;

public class z_2 extends IOException {
    public z_2(IOException cause) {
        super("Cleartext HTTP traffic not permitted", cause);
    }
}
