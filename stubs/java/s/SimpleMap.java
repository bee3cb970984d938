// Stand-in for the simple map the Yandex layout library keeps its bound tabs in (DivKit, not served): a HashMap.
package s;

import java.util.HashMap;

public class SimpleMap extends HashMap<Object, Object> {
}
