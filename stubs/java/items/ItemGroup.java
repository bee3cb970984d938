// Stand-in for a Yandex ad/layout item group (not served): its items.
package items;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    private final List<Object> items = new ArrayList<>();

    public List<Object> items() {
        return items;
    }
}
