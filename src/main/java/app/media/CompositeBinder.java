/*
 * Binds a row whose item carries a list of child items and shows them in a nested horizontal
 * RecyclerView. createViewHolder gives each holder its own MessageAdapter, loaded with every
 * binder then in holders. It inflates the layout through inflateHolder, which looks up the nested
 * list by recyclerId, then attaches a horizontal layout manager and every decoration in
 * decorations. Both bind overloads push the item's child list into that holder's adapter and
 * refresh it fully. Binders and decorations added after a holder is created reach only holders
 * created later.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.R;

import app.crop.MiscHelper;

import net.rx.call.ItemHolder;

import adapter.BaseBinder;
import adapter.CompositeViewHolder;
import adapter.EmptyHolder;
import adapter.EventData;
import adapter.HttpClient2;
import adapter.ListItem;
import adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeBinder extends BaseBinder {
    /**
     * Item decorations added to each nested list. They are read only when a holder is created.
     */
    public final ArrayList decorations = new ArrayList();
    /**
     * Child binders copied into each new nested adapter. They must be added before holders are
     * created.
     */
    public final ArrayList holders = new ArrayList();
    public final int recyclerId;

    public CompositeBinder() {
        super(R.layout.item_composite, CompositeItem.class, new MiscHelper(1));
        // This id is resolved inside the inflated row by inflateHolder to find the nested list.
        this.recyclerId = R.id.recycler_view;
    }

    @Override // adapter.BaseBinder
    public final void bind(ListItem listItem, HttpClient2 httpClient2) {
        EventData eventData = (EventData) listItem;
        CompositeViewHolder compositeViewHolder = (CompositeViewHolder) httpClient2;
        super.bind(eventData, compositeViewHolder);
        MessageAdapter messageAdapter = compositeViewHolder.adapter;
        // The whole child list is replaced and redrawn with notifyDataSetChanged rather than
        // diffed, so every child row is rebound on each bind.
        messageAdapter.setItems(eventData.items);
        messageAdapter.notifyDataSetChanged();
    }

    @Override // adapter.BaseBinder
    public final void bind(ListItem listItem, HttpClient2 httpClient2, List list) {
        EventData eventData = (EventData) listItem;
        CompositeViewHolder compositeViewHolder = (CompositeViewHolder) httpClient2;
        // The payload overload binds through bindItem with the payload list instead of super.bind,
        // then replaces the child list the same way.
        bindItem(eventData, compositeViewHolder, list);
        MessageAdapter messageAdapter = compositeViewHolder.adapter;
        messageAdapter.setItems(eventData.items);
        messageAdapter.notifyDataSetChanged();
    }

    @Override // adapter.BaseBinder
    public final EmptyHolder createEmptyHolder() {
        return new EmptyHolder();
    }

    // Each holder gets its own nested horizontal adapter holding the child binders
    @Override // adapter.BaseBinder
    public final HttpClient2 createViewHolder(ViewGroup viewGroup) {
        MessageAdapter messageAdapter = new MessageAdapter();
        Iterator it = this.holders.iterator();
        while (it.hasNext()) {
            messageAdapter.addBinder((BaseBinder) it.next());
        }
        // The context must be stored before inflateHolder runs, because inflateHolder builds its
        // LayoutInflater from this field.
        this.context = viewGroup.getContext();
        CompositeViewHolder compositeViewHolder = (CompositeViewHolder) inflateHolder(viewGroup);
        compositeViewHolder.adapter = messageAdapter;
        RecyclerView recyclerView = compositeViewHolder.recyclerView;
        if (recyclerView != null) {
            // Orientation 0 makes the nested list horizontal, and false keeps it in normal rather
            // than reversed order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
            recyclerView.setAdapter(messageAdapter);
            recyclerView.setRecycledViewPool(null);
            Iterator it2 = this.decorations.iterator();
            while (it2.hasNext()) {
                recyclerView.addItemDecoration((RecyclerView.ItemDecoration) it2.next());
            }
        }
        return compositeViewHolder;
    }

    @Override // adapter.BaseBinder
    public final int viewTypeOf(ListItem listItem) {
        // viewTypeOf casts to CompositeItem, so every item given to this binder must be one.
        return ((CompositeItem) listItem).viewType;
    }

    @Override // adapter.BaseBinder
    public final HttpClient2 inflateHolder(ViewGroup viewGroup) {
        CompositeViewHolder compositeViewHolder = new CompositeViewHolder(LayoutInflater.from(this.context).inflate(this.layoutId, viewGroup, false));
        // The lookup result may be null if the layout lacks the id, which is why createViewHolder
        // checks it before configuring the list.
        compositeViewHolder.recyclerView = (RecyclerView) ((ItemHolder) compositeViewHolder.getItemHolder()).findView(this.recyclerId);
        return compositeViewHolder;
    }
}
