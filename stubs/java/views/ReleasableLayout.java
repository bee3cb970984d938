// Stand-in for the Yandex layout library's releasable layout (DivKit, not served): a FrameLayout with its release
// visitor. Plain stand-in: releasing a view does nothing more.
package views;

import android.content.Context;
import android.widget.FrameLayout;

import recycling.ViewReleaser;

public class ReleasableLayout extends FrameLayout {
    private final ViewReleaser.ReleaseViewVisitor releaseViewVisitor = view -> {
    };

    public ReleasableLayout(Context context) {
        super(context);
    }

    public ViewReleaser.ReleaseViewVisitor getReleaseViewVisitor$div_release() {
        return releaseViewVisitor;
    }
}
