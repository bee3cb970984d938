// Stand-in for a Yandex layout library object (DivKit, not served) that its module provides with an empty map (a).
package kc;

import java.util.Map;

public class a_2 {
    public Map<Object, Object> a;
}
