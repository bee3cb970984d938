// Stand-in for the Yandex layout library's visibility tracker (DivKit, not served): visible views, observers and
// whether a check is scheduled.
package views;

import java.util.WeakHashMap;

public class VisibilityTracker {
    public final WeakHashMap<Object, Object> visibleViews = new WeakHashMap<>();
    public final VisibilityObservers observerGroup = new VisibilityObservers();
    public boolean scheduled;
}
