// Stand-in for Firebase Messaging's wake-lock holder (not served): releases the wake lock of a finished intent. Push
// does nothing visible: no wake lock is ever taken.
package push;

import android.content.Intent;

public final class IntentTracker {
    private IntentTracker() {
    }

    public static void finish(Intent intent) {
    }
}
