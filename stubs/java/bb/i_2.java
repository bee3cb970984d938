// Stand-in for Firebase Messaging's intent dispatcher (not served). Push does nothing visible: the intent is dropped.
package bb;

import android.content.Context;
import android.content.Intent;

public class i_2 {
    public final Context a;

    public i_2(Context context) {
        this.a = context;
    }

    public void b(Intent intent) {
    }
}
