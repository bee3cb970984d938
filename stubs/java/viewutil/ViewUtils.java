// Stand-in for the Yandex layout library's focus helper (DivKit, not served): remembers the focus tracker on the view.
package viewutil;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void attachFocusTracker(View view, Object tracker) {
        view.setTag(tracker);
    }
}
