// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The state of a row kept while its holder is reused for another item: the scroll position of a
 * nested list, so that the row shows it again when it comes back.
 */
public class EmptyHolder {
    private Parcelable layoutState;

    public void save(HttpClient2 holder) {
        RecyclerView.LayoutManager layoutManager = layoutManagerOf(holder);
        layoutState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    public void restore(HttpClient2 holder) {
        RecyclerView.LayoutManager layoutManager = layoutManagerOf(holder);
        if (layoutManager != null && layoutState != null) {
            layoutManager.onRestoreInstanceState(layoutState);
        }
    }

    private static RecyclerView.LayoutManager layoutManagerOf(HttpClient2 holder) {
        if (holder instanceof CompositeViewHolder && ((CompositeViewHolder) holder).recyclerView != null) {
            return ((CompositeViewHolder) holder).recyclerView.getLayoutManager();
        }
        return null;
    }
}
