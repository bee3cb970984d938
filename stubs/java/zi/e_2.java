// Stand-in for a Yandex layout library scheduler (DivKit, not served): its main-thread handler.
package zi;

import android.os.Handler;
import android.os.Looper;

public class e_2 {
    public final Handler d = new Handler(Looper.getMainLooper());
}
