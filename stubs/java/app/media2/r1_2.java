// Stand-in for a Yandex layout library collector (DivKit, not served, placed by the optimizer in this package).
package app.media2;

import java.util.ArrayList;
import java.util.List;

public class r1_2 {
    public final List<Object> b = new ArrayList<>();
}
