// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** One item type of a list: its layout, the class of its items and the ItemBinder filling a row. */
public abstract class BaseBinder {
    public final int layoutId;
    public final Class itemClass;
    public final ItemBinder binder;
    public Context context;

    public BaseBinder(int layoutId, Class itemClass, ItemBinder binder) {
        this.layoutId = layoutId;
        this.itemClass = itemClass;
        this.binder = binder;
    }

    /** Whether this binder shows the item. */
    public boolean handles(Object item) {
        return itemClass.isInstance(item);
    }

    /** The adapter's view type of the item's rows (rows of one type share holders). */
    public int viewTypeOf(ListItem item) {
        return layoutId;
    }

    public HttpClient2 createViewHolder(ViewGroup parent) {
        this.context = parent.getContext();
        return inflateHolder(parent);
    }

    public HttpClient2 inflateHolder(ViewGroup parent) {
        return new HttpClient2(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /** Row state to keep while the holder shows other items; null when the row has none. */
    public EmptyHolder createEmptyHolder() {
        return null;
    }

    /** A full bind. */
    public void bind(ListItem item, HttpClient2 holder) {
        bindItem(item, holder, Collections.emptyList());
    }

    /** A partial bind with the payloads of the change. */
    public void bind(ListItem item, HttpClient2 holder, List payloads) {
        bindItem(item, holder, payloads);
    }

    public void bindItem(ListItem item, HttpClient2 holder, List payloads) {
        if (binder != null) {
            binder.bindItem(item, holder.getItemHolder(), payloads);
        }
    }
}
