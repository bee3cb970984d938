// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

/** The plain item type: rows inflated from the layout and filled by the ItemBinder. */
public class AdapterItemHolder extends BaseBinder {
    public AdapterItemHolder(int layoutId, Class itemClass, ItemBinder binder) {
        super(layoutId, itemClass, binder);
    }
}
