// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.rx.call.ItemHolder;

/** The RecyclerView holder of one row; its views are reached through getItemHolder(). */
public class HttpClient2 extends RecyclerView.ViewHolder {
    private final ItemHolder itemHolder;

    public HttpClient2(View itemView) {
        super(itemView);
        this.itemHolder = new ItemHolder(itemView);
    }

    public ItemHolder getItemHolder() {
        return itemHolder;
    }
}
