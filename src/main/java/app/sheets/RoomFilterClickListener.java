/*
 * Click listener for the room filter sheet. Code 0 clears the filters, code 1 hands them to the
 * parent RoomFragment and closes the sheet, and any other code opens the genres picker.
 */
package app.sheets;

import android.view.View;

import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

public final class RoomFilterClickListener implements View.OnClickListener {
    public final RoomFilterSheet sheet;
    public final int action;

    public RoomFilterClickListener(RoomFilterSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                sheet.resetFilters();
                break;
            }
            case 1: {
                // The cast requires a RoomFragment host, and requireParentFragment throws when
                // there is no parent fragment.
                RoomFragment parent = (RoomFragment) sheet.requireParentFragment();
                parent.applyFilters(sheet.filters);
                sheet.dismiss();
                break;
            }
            default: {
                sheet.genresPicker.dialogBuilder.show();
                break;
            }
        }
    }
}
