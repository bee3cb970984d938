// Stand-in for the Yandex layout library's view-group helper (DivKit, not served): the children of a group.
package viewutil;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewGroups {
    private ViewGroups() {
    }

    public static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>(group.getChildCount());
        for (int index = 0; index < group.getChildCount(); index++) {
            children.add(group.getChildAt(index));
        }
        return children;
    }
}
