// Stand-in for the Yandex layout library's gallery div (DivKit, not served): its children.
package div;

import java.util.ArrayList;
import java.util.List;

public class GalleryItem extends BaseItem {
    public final List<ItemHolder> items = new ArrayList<>();
}
