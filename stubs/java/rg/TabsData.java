// Stand-in for the Yandex layout library's tabs data (DivKit, not served): the tab items.
package rg;

import java.util.ArrayList;
import java.util.List;

public class TabsData implements app.playback.ItemListSource {
    public final List<TabItem> items = new ArrayList<>();

    public List<TabItem> getItems() {
        return items;
    }
}
