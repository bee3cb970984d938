/*
 * Expands a bottom sheet as soon as its dialog is shown. It finds the Material design_bottom_sheet
 * container, gets its BottomSheetBehavior, registers a sheet callback tied to the owning fragment
 * and sets the state to expanded. Mode 0 treats the owner as an ActionSheetFragment and any other
 * mode as a ReviewSheet; the two paths differ only in that cast and the callback tag.
 */
package app.sheets;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evletia.adrama.R;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final BottomSheetDialogFragment owner;

    public SheetShowListener(BottomSheetDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                final ActionSheetFragment extFragment = (ActionSheetFragment) this.owner;
                final int unused = ActionSheetFragment.defaultKind;
                // The dialog must be a BottomSheetDialog. If it has no design_bottom_sheet view, the behavior
                // is left untouched.
                final FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (frameLayout == null) {
                    return;
                }
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                // The callback is registered before the state change, so it can observe the move
                // to expanded.
                behavior.addBottomSheetCallback(new y8.d_2(3, extFragment));
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully rather than at
                // its peek height.
                behavior.setState(3);
                return;
            default:
                final ReviewSheet extFragment2 = (ReviewSheet) this.owner;

                final FrameLayout frameLayout2 = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (frameLayout2 == null) {
                    return;
                }
                final BottomSheetBehavior behavior2 = BottomSheetBehavior.from(frameLayout2);
                // Tag 4 instead of 3 is passed with the ReviewSheet; the expand step is the same.
                behavior2.addBottomSheetCallback(new y8.d_2(4, extFragment2));
                behavior2.setState(3);
        }
    }
}
