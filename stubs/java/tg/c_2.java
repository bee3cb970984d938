// Stand-in for a Yandex layout library (DivKit, not served) value source: its collected values.
package tg;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Object> values = new ArrayList<>();

    public c_2 f() {
        return this;
    }

    public Object c() {
        return values;
    }
}
