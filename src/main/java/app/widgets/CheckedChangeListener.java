package app.widgets;

import android.widget.CompoundButton;

import app.sheets.CatalogFilterSheet;

/**
 * Kind 1: the "exclude watch lists" switch of CatalogFilterSheet. Checked puts the filter
 * "exclude_wl" (only its presence counts), unchecked removes it; the clear button follows.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CatalogFilterSheet sheet = (CatalogFilterSheet) this.owner;
        if (isChecked) {
            sheet.putFilter("exclude_wl", "1");
        } else {
            sheet.filters.remove("exclude_wl");
        }
        sheet.updateClearVisibility();
    }
}
