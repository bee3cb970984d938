// Stand-in for the Yandex layout library's custom div (DivKit, not served): its children, if any.
package div;

import java.util.List;

public class CustomItem extends BaseItem {
    public List<ItemHolder> items;
}
