package app.crop;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;

import java.util.List;

/**
 * Picture-in-picture calls of the players, which exist only from API 26. Callers check the SDK level
 * before using them.
 */
public abstract class PipUtils {
    public static PictureInPictureParams.Builder newParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setActions(PictureInPictureParams.Builder builder, List<RemoteAction> actions) {
        builder.setActions(actions);
    }

    public static void enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    /**
     * Flag 2 is Context.RECEIVER_EXPORTED, as for PlatformCompat.registerActivityReceiver: the remote
     * actions arrive from the system's PiP window.
     */
    public static void registerReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter intentFilter) {
        activity.registerReceiver(receiver, intentFilter, 2);
    }

    /**
     * Called before each RemoteAction is made. RemoteAction needs nothing set up first, so there is
     * nothing to do here.
     */
    public static void prepareRemoteAction() {
    }

    public static RemoteAction newRemoteAction(Icon icon, CharSequence title, CharSequence contentDescription,
            PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

    /** A disabled action is shown greyed out and cannot be tapped. */
    public static void disableAction(RemoteAction action) {
        action.setEnabled(false);
    }

    public static void disable(RemoteAction action) {
        disableAction(action);
    }
}
