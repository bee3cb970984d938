// Stands in for the NTP callback of ExoPlayer's DashMediaSource (exoplayer-dash 2.19.1, an anonymous class there): b is
// the media source; b() takes the offset the SntpClient found, a failure is logged; either way the manifest is then
// processed.
package k6;

import com.google.android.exoplayer2.util.SntpClient;

import java.io.IOException;

public final class e_2 implements j7.x_2 {
    public final h_2 b;

    public e_2(h_2 mediaSource) {
        this.b = mediaSource;
    }

    public void b() {
        b.N = SntpClient.getElapsedRealtimeOffsetMs();
        b.y(true);
    }

    @Override
    public void onInitialized() {
        b();
    }

    @Override
    public void onInitializationFailed(IOException error) {
        j7.n_2.d("DashMediaSource", "Failed to resolve time offset.", error);
        b.y(true);
    }
}
