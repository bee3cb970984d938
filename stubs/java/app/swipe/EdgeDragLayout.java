// Stands in for the layout that the second kind of the copied drag callback (app.sidesheet.SheetDragCallback kind 1)
// serves (library code, not served under this name): a layout its ViewDragHelper drags, which remembers whether the
// current drag started at its left or right edge.
package app.swipe;

import android.content.Context;
import android.widget.FrameLayout;

public class EdgeDragLayout extends FrameLayout {
    public boolean edgeTouched;

    public EdgeDragLayout(Context context) {
        super(context);
    }
}
