// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The views of one row, found by id, with the setters the binders use. Several names stand for the
 * same call; each calls the one implementation.
 */
public interface ViewHolder {
    View findView(int id);

    void setText(int id, CharSequence text);

    void setTextColor(int id, int color);

    void setVisibility(int id, int visibility);

    /** Sets the image of an ImageView. */
    void setDrawable(Drawable drawable, int id);

    /** Hands the view to the action to set up. */
    void withView(int id, ClickAction action);

    /** Runs the callback when the view is clicked. */
    void setClickListener(int id, ActionCallback callback);

    /** Runs the callback when the view is long-pressed (the press is consumed). */
    void setOnLongClickListener(int id, ActionCallback callback);

    default View getView(int id) {
        return findView(id);
    }

    default void bindView(int id, ClickAction action) {
        withView(id, action);
    }

    default void setBinder(int id, ClickAction action) {
        withView(id, action);
    }

    default void setClickAction(int id, ClickAction action) {
        withView(id, action);
    }

    default void setOnClickListener(int id, ActionCallback callback) {
        setClickListener(id, callback);
    }

    default void setOnClick(int id, ActionCallback callback) {
        setClickListener(id, callback);
    }

    default void setAction(int id, ActionCallback callback) {
        setClickListener(id, callback);
    }

    default void bindClick(int id, ActionCallback callback) {
        setClickListener(id, callback);
    }
}
