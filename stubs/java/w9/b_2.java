// Stand-in for the Firebase encoders' configuration (firebase-encoders, not served): the encoders by class and the
// fallback one.
package w9;

import java.util.Map;

public class b_2 {
    public final Map a;
    public final Map b;
    public final Object c;

    public b_2(Map objectEncoders, Map valueEncoders, Object fallback) {
        this.a = objectEncoders;
        this.b = valueEncoders;
        this.c = fallback;
    }
}
