// Stand-in for the Yandex layout library's pager div (DivKit, not served): its pages.
package div;

import java.util.ArrayList;
import java.util.List;

public class PagerItem extends BaseItem {
    public final List<ItemHolder> items = new ArrayList<>();
}
