// Stand-in for the Yandex layout library's tabs div (DivKit, not served): its tabs.
package div;

import java.util.ArrayList;
import java.util.List;

public class TabsItem extends BaseItem {
    public List<TabEntry> items = new ArrayList<>();
}
