package app.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the review editor sheet: a Material bottom-sheet dialog fragment. The two constants are
 * read by the sheet's callers before they show or size it.
 */
public class BottomSheetBase extends BottomSheetDialogFragment {
    public static final int DEFAULT_STATE = 0;
}
