package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.sheets.ReviewSheet;

/**
 * The review type spinner of the review editor: the chosen position is the review type (an index
 * into the review_type array) that the sheet sends. kind tells the callers' uses apart; the editor
 * uses 2.
 */
public final class ReviewTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final ReviewSheet sheet;

    public ReviewTypeSelectionListener(int kind, ReviewSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sheet.reviewType = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
