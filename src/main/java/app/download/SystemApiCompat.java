/*
 * Wraps platform calls that need Android 8.0 (API 26) or later: notification channels, receiver
 * registration with export flags, audio focus request builders and the configuration color mode.
 * Both channel creators use importance 3, NotificationManager.IMPORTANCE_DEFAULT.
 */
package app.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.fragments.tabs.PlayerLeaveReceiver;

public abstract class SystemApiCompat {

    public static NotificationChannel createAppChannel(String id) {
        return new NotificationChannel(id, "ADrama", 3);
    }

    // flag 2 registers the receiver as exported
    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    /**
     * Returns null until a channel with this id is registered with the manager.
     * createFallbackChannel builds one with the same id, which appears here once registered.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * The copy builder starts from the given request's settings, so a caller can change one field
     * and build a new request.
     */
    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void noOp() {}

    // flag 4 registers the receiver as not exported
    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Uses the same not-exported flag, so broadcasts from other apps cannot reach the player leave
     * receiver.
     */
    public static void registerPlayerLeaveReceiver(App app, PlayerLeaveReceiver receiver, IntentFilter filter) {
        app.registerReceiver(receiver, filter, 4);
    }
}
