// Stand-in for the Yandex layout library's view release visitor call (DivKit, not served).
package recycling;

import android.view.View;

public final class ViewReleaser {
    private ViewReleaser() {
    }

    public static void release(ReleaseViewVisitor visitor, View view) {
        visitor.release(view);
    }

    /** Releases a view before it leaves the layout. */
    public interface ReleaseViewVisitor {
        void release(View view);
    }
}
