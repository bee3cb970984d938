// Stand-in for the Yandex layout library's visibility observers (DivKit, not served).
package views;

import java.util.ArrayList;
import java.util.List;

public class VisibilityObservers {
    public final List<Object> observers = new ArrayList<>();
}
