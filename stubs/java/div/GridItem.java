// Stand-in for the Yandex layout library's grid div (DivKit, not served): its children.
package div;

import java.util.ArrayList;
import java.util.List;

public class GridItem extends BaseItem {
    public final List<ItemHolder> items = new ArrayList<>();
}
