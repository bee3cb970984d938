package app.sheets;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evletia.adrama.R;

/**
 * Shared show listener. Mode 0 expects an ActionSheetFragment owner and any other mode a
 * ReviewSheet, so a mismatched owner throws ClassCastException.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final y8.g_2 owner;

    public SheetShowListener(y8.g_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                final ActionSheetFragment extFragment = (ActionSheetFragment) this.owner;
                final int unused = ActionSheetFragment.defaultKind;
                // The dialog must be a y8.f_2. If it has no design_bottom_sheet view, the behavior
                // is left untouched.
                final FrameLayout frameLayout = (FrameLayout) ((y8.f_2) dialog).findViewById(R.id.design_bottom_sheet);
                if (frameLayout == null) {
                    return;
                }
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                behavior.w(new y8.d_2(3, extFragment));
                behavior.L(3);
                return;
            default:
                final ReviewSheet extFragment2 = (ReviewSheet) this.owner;
                final int unused2 = ReviewSheet.DEFAULT_STATE;

                final FrameLayout frameLayout2 = (FrameLayout) ((y8.f_2) dialog).findViewById(R.id.design_bottom_sheet);
                if (frameLayout2 == null) {
                    return;
                }
                final BottomSheetBehavior behavior2 = BottomSheetBehavior.from(frameLayout2);
                // Differs from mode 0 only in the owner type and the first y8.d_2 argument.
                behavior2.w(new y8.d_2(4, extFragment2));
                behavior2.L(3);
        }
    }
}
