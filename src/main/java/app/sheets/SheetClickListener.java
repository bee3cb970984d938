/*
 * Click handler for CatalogFilterSheet controls; the mode given at construction picks the action.
 * 0 resets the filters, 1 opens the tags picker, 2 applies the filters to the parent
 * CatalogFragment and closes the sheet, and any other value opens the genres picker.
 */
package app.sheets;

import android.view.View;

import com.evletia.adrama.ui.fragments.tabs.CatalogFragment;

public final class SheetClickListener implements View.OnClickListener {
    public final int mode;
    public final CatalogFilterSheet owner;

    public SheetClickListener(CatalogFilterSheet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final CatalogFilterSheet owner = this.owner;
        switch (this.mode) {
            case 0:
                owner.resetFilters();
                return;
            case 1:
                owner.tagsPicker.dialogBuilder.show();
                return;
            case 2:
                ((CatalogFragment) owner.requireParentFragment()).applyFilters(owner.filters);
                owner.dismiss();
                return;
            default:
                owner.genresPicker.dialogBuilder.show();
        }
    }
}
