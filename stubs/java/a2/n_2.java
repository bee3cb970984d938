// Stand-in for Firebase Messaging's notification-delegate helpers (firebase-messaging, not served): hand
// notifications to Play services or take them back.
package a2;

import android.app.NotificationManager;

public final class n_2 {
    private n_2() {
    }

    public static void p(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void y(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }
}
