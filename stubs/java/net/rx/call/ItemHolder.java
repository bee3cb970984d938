// Stand-in for the small list-adapter library the app uses (not served by a registry): the views of
// one row, found by id once and kept, with the setters the binders use.
package net.rx.call;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.ActionCallback;
import adapter.ClickAction;
import adapter.ViewHolder;

public class ItemHolder implements ViewHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.getId() == id ? itemView : itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    @Override
    public void setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
    }

    @Override
    public void setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }

    @Override
    public void setDrawable(Drawable drawable, int id) {
        ((ImageView) findView(id)).setImageDrawable(drawable);
    }

    @Override
    public void withView(int id, ClickAction action) {
        action.bindView(findView(id));
    }

    @Override
    public void setClickListener(int id, ActionCallback callback) {
        findView(id).setOnClickListener(view -> callback.onClick());
    }

    @Override
    public void setOnLongClickListener(int id, ActionCallback callback) {
        findView(id).setOnLongClickListener(view -> {
            callback.onClick();
            return true;
        });
    }
}
