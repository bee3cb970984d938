// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import java.util.List;

/** Fills one row from its item; payloads are those of a partial change (empty for a full one). */
public interface ItemBinder {
    void bindItem(Object item, ViewHolder holder, List payloads);
}
