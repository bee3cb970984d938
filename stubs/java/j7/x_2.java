// Stands in for ExoPlayer's SntpClient.InitializationCallback as the DASH callbacks name it (exoplayer 2.19.1,
// served): told when the NTP time offset is known or could not be had.
package j7;

import com.google.android.exoplayer2.util.SntpClient;

public interface x_2 extends SntpClient.InitializationCallback {
}
