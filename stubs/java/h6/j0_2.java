// Stands in for ExoPlayer's DashManifestStaleException (exoplayer-dash 2.19.1, final there): the dynamic manifest
// stayed stale past the retry limit.
package h6;

import java.io.IOException;

public class j0_2 extends IOException {
    public j0_2() {
        super("Stale DASH manifest");
    }
}
