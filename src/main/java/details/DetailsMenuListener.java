/*
 * Passes a PopupMenu choice to the fragment: report, share or connection edit. It returns true for
 * every item, including ids it does not match, the same way as the toolbar handling in
 * DetailsItemBinder.
 */
package details;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;

public final class DetailsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DetailsFragment fragment;

    public DetailsMenuListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_report) {
            this.fragment.showReportDialog();
        } else if (itemId == R.id.menu_share) {
            this.fragment.shareRelease();
        } else if (itemId == R.id.menu_connection_edit) {
            this.fragment.openConnectionEdit();
        }

        return true;
    }
}
