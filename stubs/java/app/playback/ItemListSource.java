// Stand-in for the Yandex layout library's tabs data interface (DivKit, not served, placed by the optimizer in this
// package): the tab items.
package app.playback;

import java.util.List;

public interface ItemListSource {
    List getItems();
}
