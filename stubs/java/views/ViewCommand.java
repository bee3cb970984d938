// Stands in for the view command app.callbacks.TaggedDelegate runs on a view (Material's drag handle toggles its
// sheet from it): onLongClick(view) runs it and says whether it was handled, as View.OnLongClickListener does.
package views;

import android.view.View;

public interface ViewCommand extends View.OnLongClickListener {
}
