// Stands in for ExoPlayer's mediacodec.MediaCodecUtil.MediaCodecListCompat (private there): the
// device's codec list as the codec lookup reads it (b: codec at an index, f: codec count, h: whether
// secure decoders are listed apart, d/e: whether a feature is supported/required).
package v5;

import android.media.MediaCodecInfo;

public interface t_2 {
    MediaCodecInfo b(int index);

    boolean d(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean e(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    int f();

    boolean h();
}
