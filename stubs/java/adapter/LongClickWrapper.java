// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.view.View;

/** A view's long-click listener that runs a SaveCallback and consumes the press. */
public final class LongClickWrapper implements View.OnLongClickListener {
    public final SaveCallback callback;

    public LongClickWrapper(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View view) {
        callback.onLongClick();
        return true;
    }
}
