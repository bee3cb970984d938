// Stand-in for the Yandex layout library's error reporting (DivKit, not served). Plain stand-in: errors are logged.
package fe;

import android.util.Log;
import android.view.View;

public final class j_2 {
    private j_2() {
    }

    public static void b0(View view, Throwable error) {
        Log.w("Div", error);
    }
}
