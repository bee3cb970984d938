/*
 * Exposes the named SharedPreferences file, opened in private mode 0, as a KeyValueStorage.
 */
package video.sources;

import android.content.Context;
import android.content.SharedPreferences;

import vksdk.KeyValueStorage;

public final class VkPrefs implements KeyValueStorage {
    public final SharedPreferences prefs;

    public VkPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.vkontakte.android_pref_name", 0);
    }
}
