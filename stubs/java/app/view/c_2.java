// Stands in for Material's CollapsingTextHelper (material 1.9.0, served; its typeface setters that report a change
// are private) as app.view.TaggedWrapper's font callback reaches it: m(typeface) applies a loaded typeface to the
// collapsed or the expanded text and says whether it changed; i(force) recalculates. The real helper does the work.
package app.view;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;

public class c_2 {
    public final CollapsingTextHelper helper;
    public final boolean collapsed;

    public c_2(CollapsingTextHelper helper, boolean collapsed) {
        this.helper = helper;
        this.collapsed = collapsed;
    }

    public boolean m(Typeface typeface) {
        Typeface current = collapsed ? helper.getCollapsedTypeface() : helper.getExpandedTypeface();
        if (current == typeface) {
            return false;
        }
        if (collapsed) {
            helper.setCollapsedTypeface(typeface);
        } else {
            helper.setExpandedTypeface(typeface);
        }
        return true;
    }

    public void i(boolean force) {
        helper.recalculate(force);
    }
}
