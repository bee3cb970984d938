/*
 * Static helpers that each forward their arguments to one framework call on a Message, a
 * PlaybackState.Builder, a View or an AccessibilityNodeInfo.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class PlatformApi
{
    public static void setMessageAsynchronous(Message message) {
        // Asynchronous messages are not held back by a Looper's synchronization barriers.
        message.setAsynchronous(true);
    }
    
    public static void setPlaybackStateExtras(final PlaybackState.Builder builder, final Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setTraversalAfter(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        // The node info, not the view, is changed here.
        accessibilityNodeInfo.setTraversalAfter(view);
    }

    public static void setTraversalBefore(final int n, final View view) {
        // n is a view id.
        view.setAccessibilityTraversalBefore(n);
    }
}
