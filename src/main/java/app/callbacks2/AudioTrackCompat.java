/*
 * Static helpers that each forward their arguments to a single Android media call and return its
 * result unchanged. They cover building audio tracks and playback parameters, writing timestamped
 * buffers, choosing an output device and listing devices. None of them keeps any state.
 */
package app.callbacks2;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;

import java.nio.ByteBuffer;

public abstract class AudioTrackCompat {
    /**
     * setAudioFallbackMode returns the same PlaybackParams object, so callers can chain further
     * setters on the result.
     */
    public static PlaybackParams fallbackParams(PlaybackParams playbackParams) {
        return playbackParams.setAudioFallbackMode(2);
    }

    /**
     * The mode argument is fixed at 1 for every write, and the byte count or error code from the
     * platform comes back as is.
     */
    public static int writeBuffer(AudioTrack audioTrack, ByteBuffer byteBuffer, int size, long timestamp) {
        return audioTrack.write(byteBuffer, size, 1, timestamp);
    }

    public static AudioTrack.Builder createTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }

    public static void setPreferredDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static AudioDeviceInfo[] getOutputDevices(AudioManager audioManager) {
        return audioManager.getDevices(2);
    }
}
