// Stand-in for Firebase Messaging's metadata (not served): sender id and app version.
package bb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class p_2 {
    public final Context a;

    public p_2(Context context) {
        this.a = context;
    }

    /** The default sender id: the app has no Firebase project, so there is none. */
    public static String d(ha.g_2 app) {
        return null;
    }

    /** The app's version code as text. */
    public String b() {
        try {
            PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
