package y8;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet callback that the app's sheets add when they open expanded (app code under a
 * name in Material's bottom-sheet package). Kind 3 serves ActionSheetFragment and kind 4 ReviewSheet:
 * once the user drags the sheet down to its collapsed height, the sheet closes instead of staying
 * half open.
 */
public final class d_2 extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final DialogFragment sheet;

    public d_2(int kind, DialogFragment sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            this.sheet.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
