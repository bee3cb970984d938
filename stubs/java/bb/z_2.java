// Stand-in for Firebase Messaging's token store (not served): the preferences the tokens are written to.
package bb;

import android.content.SharedPreferences;

public class z_2 {
    public final SharedPreferences a;

    public z_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
