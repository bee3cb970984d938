// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import java.util.List;

/** An item that holds a list of items of its own (shown by a nested list in its row). */
public class EventData implements ListItem {
    public final List items;

    public EventData(List items) {
        this.items = items;
    }
}
