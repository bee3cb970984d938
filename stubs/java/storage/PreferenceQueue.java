// Stand-in for Firebase's shared-preferences queue (SharedPreferencesQueue, firebase-messaging, not served): a queue of
// strings kept in one preference, joined with the separator.
package storage;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class PreferenceQueue {
    public final Object queue = new ArrayDeque<String>();
    public final Object preferences;
    public final Object key;
    public final Object separator;

    public PreferenceQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
