// Stand-in for the Yandex layout library's tabbed card UI (DivKit, not served): tabs data, layout, bound tabs and the
// view pool the tab views come from.
package hf;

import android.view.View;

public class TabbedCardUi {
    public rg.TabsData tabsData;
    public rg.TabsLayout tabsLayout;
    public final s.SimpleMap tabBindings = new s.SimpleMap();
    public ViewPool viewPool;
    public String tabViewTag;

    /** Makes views by tag. */
    public interface ViewPool {
        View obtain(String tag);
    }
}
