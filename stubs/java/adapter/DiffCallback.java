// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import androidx.recyclerview.widget.DiffUtil;

/** Tells the adapter's differ which items are the same and which changed. */
public abstract class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public abstract boolean areContentsTheSame(ListItem oldItem, ListItem newItem);

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areContentsTheSame((ListItem) oldItem, (ListItem) newItem);
    }
}
