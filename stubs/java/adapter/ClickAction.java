// Stand-in for the small list-adapter library the app uses (not served by a registry): item types
// are registered as binders (a layout, an item class and the code that fills the row); the adapter
// picks the binder by the class of each item.
package adapter;

import android.view.View;

/** Sets up one view of a row (images, listeners) as the row is bound. */
public interface ClickAction {
    void bindView(View view);
}
