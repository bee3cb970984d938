/*
 * Thin static wrappers around framework calls that exist only from API level 26: notification
 * channels, clipOutRect, releasing an AudioFocusRequest, the default focus highlight, receiver
 * registration with flags, and picture-in-picture with params. Each method forwards its arguments
 * with no checks, so callers must guard with an SDK_INT check before calling.
 */
package app.player.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import ui.AppReceiver;

public abstract class PlatformCompat {
    /**
     * Returns null when no channel with this fixed id has been created yet.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * The argument is the channel name the user sees, and importance is set to high.
     */
    public static NotificationChannel createAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void disableDefaultFocusHighlight(View view) {
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static void registerAppReceiver(App app, AppReceiver receiver, IntentFilter intentFilter) {
        app.registerReceiver(receiver, intentFilter, 2);
    }

    public static void enterPictureInPicture(TogetherPlayerActivity togetherPlayerActivity, PictureInPictureParams pictureInPictureParams) {
        togetherPlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    /**
     * Does the same registration as registerAppReceiver, but on the activity's context instead of
     * the application's.
     */
    public static void registerActivityReceiver(TogetherPlayerActivity togetherPlayerActivity, AppReceiver receiver, IntentFilter intentFilter) {
        togetherPlayerActivity.registerReceiver(receiver, intentFilter, 2);
    }
}
