/*
 * Turns a click on one row of PlayerOptionsSheet into a change on that sheet. The row index and
 * the sheet are fixed at construction. onClick compares the row's value with the sheet's
 * selectedValue and calls the matching apply method only when they differ.
 */
package app.sheets;

import android.view.View;

/**
 * Handles clicks in PlayerOptionsSheet. Index 0 selects "Авто", and any other index turns
 * subtitles "off".
 */
public final class PlayerOptionsClickListener implements View.OnClickListener {
    public final int index;
    public final PlayerOptionsSheet sheet;

    public PlayerOptionsClickListener(PlayerOptionsSheet sheet, int i) {
        this.index = i;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Row 0 goes to applySelection and every other index goes to applySubtitle. A click on the
        // value already selected reaches break, and no apply method is called.
        switch (this.index) {
            case 0:
                if (this.sheet.getActivity() == null)
                    this.sheet.dismiss();

                if (!"Авто".equals(this.sheet.selectedValue)) {
                    this.sheet.applySelection("Авто");
                    return;
                }
                break;

            default:
                if (this.sheet.getActivity() == null)
                    this.sheet.dismiss();

                // selectedValue is dereferenced directly here, so it must be non-null for any row
                // other than 0.
                if (!this.sheet.selectedValue.equals("off")) {
                    this.sheet.applySubtitle("off");
                    return;
                }
                break;

        }
    }


}
