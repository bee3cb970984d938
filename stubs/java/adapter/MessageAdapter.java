// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The RecyclerView adapter: shows a list of items, each through the registered binder of its class
 * (the first one registered for exactly that class, else the first whose class it is an instance
 * of). With a differ set and diffEnabled, new lists are diffed against the shown one.
 */
public class MessageAdapter extends RecyclerView.Adapter<HttpClient2> {
    private final List<BaseBinder> binders = new ArrayList<>();
    private final Map<Integer, BaseBinder> bindersByType = new HashMap<>();
    private final Map<Object, EmptyHolder> rowStates = new WeakHashMap<>();
    private final Map<HttpClient2, Object> boundItems = new WeakHashMap<>();
    private List items = new ArrayList();
    public AsyncListDiffer<Object> differ;
    public boolean diffEnabled;
    public boolean stableIds;

    // ---- registering item types ----

    public void register(BaseBinder binder) {
        binders.add(binder);
        if (stableIds && !hasStableIds() && !hasObservers()) {
            setHasStableIds(true);
        }
    }

    public void addDelegate(BaseBinder binder) {
        register(binder);
    }

    public void addBinder(BaseBinder binder) {
        register(binder);
    }

    public void setBinder(BaseBinder binder) {
        register(binder);
    }

    public void addItemType(BaseBinder binder) {
        register(binder);
    }

    public void addHolder(BaseBinder binder) {
        register(binder);
    }

    public void addItemHolder(BaseBinder binder) {
        register(binder);
    }

    public void i(BaseBinder binder) {
        register(binder);
    }

    // ---- the items ----

    public AsyncListDiffer<Object> createDiffer(DiffCallback callback) {
        return new AsyncListDiffer<>(this, callback);
    }

    private boolean diffing() {
        return differ != null && diffEnabled;
    }

    /** The list shown; the caller notifies the changes it makes (with a differ the differ does). */
    public void setItems(List items) {
        if (diffing()) {
            differ.submitList(new ArrayList<Object>(items));
        } else {
            this.items = items;
        }
    }

    public void k(List items) {
        setItems(items);
    }

    public void setMessages(List items) {
        setItems(items);
    }

    /** A new list: diffed against the shown one with a differ, else shown whole. */
    public void submitList(List items) {
        if (diffing()) {
            differ.submitList(new ArrayList<Object>(items));
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private List getItems() {
        return diffing() ? differ.getCurrentList() : items;
    }

    private Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public int getItemCount() {
        List list = getItems();
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return hasStableIds() ? getItem(position).hashCode() : RecyclerView.NO_ID;
    }

    private BaseBinder binderOf(Object item) {
        for (BaseBinder binder : binders) {
            if (binder.itemClass == item.getClass()) {
                return binder;
            }
        }
        for (BaseBinder binder : binders) {
            if (binder.handles(item)) {
                return binder;
            }
        }
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        BaseBinder binder = binderOf(item);
        int type = binder.viewTypeOf((ListItem) item);
        bindersByType.put(type, binder);
        return type;
    }

    @Override
    public HttpClient2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return bindersByType.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(HttpClient2 holder, int position) {
        Object item = getItem(position);
        binderOf(item).bind((ListItem) item, holder);
        boundItems.put(holder, item);
        restoreRow(item, holder);
    }

    @Override
    public void onBindViewHolder(HttpClient2 holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Object item = getItem(position);
        binderOf(item).bind((ListItem) item, holder, payloads);
    }

    /** Keeps the row's state (a nested list's scroll) before its holder goes to another item. */
    @Override
    public void onViewRecycled(HttpClient2 holder) {
        Object item = boundItems.remove(holder);
        if (item != null) {
            EmptyHolder state = binderOf(item).createEmptyHolder();
            if (state != null) {
                state.save(holder);
                rowStates.put(item, state);
            }
        }
        super.onViewRecycled(holder);
    }

    private void restoreRow(Object item, HttpClient2 holder) {
        EmptyHolder state = rowStates.get(item);
        if (state != null) {
            state.restore(holder);
        }
    }
}
