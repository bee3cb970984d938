/*
 * Decides whether a set of audio devices can play sound, and registers a device-change callback on
 * an AudioManager. The device list is only checked on watch hardware at SDK 20 or above;
 * everywhere else audio output is assumed. A device counts if its type is in a fixed base set, or
 * is one of several further types, each accepted only from a given SDK level.
 */
package app.playback;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import com.google.android.exoplayer2.util.Util;

public abstract class AudioDeviceUtil {
    public static boolean supportsAudioOutput(Context context, AudioDeviceInfo[] audioDeviceInfos) {
        // On phones, tablets and older SDKs this returns true before audioDeviceInfos is read.
        if (Util.SDK_INT < 20 || !context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return true;
        }
        int length = audioDeviceInfos.length;
        for (int i = 0; i < length; i++) {
            AudioDeviceInfo audioDeviceInfo = audioDeviceInfos[i];
            // The first device with an accepted type returns true. An empty array, or one with no
            // accepted type, ends in false. For example, type 22 counts only when SDK_INT is 26 or
            // higher, so it is skipped on SDK 25.
            if (audioDeviceInfo.getType() != 8 && audioDeviceInfo.getType() != 5 && audioDeviceInfo.getType() != 6 && audioDeviceInfo.getType() != 11 && audioDeviceInfo.getType() != 4 && audioDeviceInfo.getType() != 3) {
                int sdkInt = Util.SDK_INT;
                if (sdkInt >= 26 && audioDeviceInfo.getType() == 22) {
                    return true;
                }
                if (sdkInt >= 28 && audioDeviceInfo.getType() == 23) {
                    return true;
                }
                if (sdkInt >= 31) {
                    if (audioDeviceInfo.getType() == 26) {
                        return true;
                    }
                    if (audioDeviceInfo.getType() == 27) {
                        return true;
                    }
                }
                if (sdkInt >= 33 && audioDeviceInfo.getType() == 30) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback runs on the given handler's thread.
     */
    public static void registerDeviceCallback(AudioManager audioManager, AudioDeviceCallback audioDeviceCallback, Handler handler) {
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler);
    }
}
