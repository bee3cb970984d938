// Stand-in for a Yandex layout library variable holder (DivKit, not served): variables by key; a() is told after each
// change.
package kf;

import java.util.LinkedHashMap;
import java.util.Map;

public class p_2 {
    public final Map<Object, Object> b = new LinkedHashMap<>();
    public int changes;

    public void a() {
        changes++;
    }
}
