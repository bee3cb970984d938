// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of a row that shows a nested list: its RecyclerView and that list's adapter. */
public class CompositeViewHolder extends HttpClient2 {
    public MessageAdapter adapter;
    public RecyclerView recyclerView;

    public CompositeViewHolder(View itemView) {
        super(itemView);
    }
}
