// Stand-in for a Yandex layout library list transform (DivKit, not served): a list with the function to apply.
package zg;

import java.util.List;

public class p_2 {
    public final List items;
    public final Object transform;

    public p_2(List items, Object transform) {
        this.items = items;
        this.transform = transform;
    }
}
