// Stand-in for a Yandex layout library store (DivKit, not served): values by variable name.
package ne;

import java.util.HashMap;
import java.util.Map;

public class m_2 {
    public final Map<Object, Object> b = new HashMap<>();
}
