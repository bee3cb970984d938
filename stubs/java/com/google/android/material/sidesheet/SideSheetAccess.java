/*
 * Adapter placed in Material's sidesheet package: the first commit's copy of a newer Material's side-sheet internals
 * (app.sidesheet) reads the sizes a SideSheetBehavior measured at layout and sets its state the way a drag does,
 * which Material 1.9.0 keeps package-private; this class hands those calls on.
 */
package com.google.android.material.sidesheet;

public final class SideSheetAccess {
    private SideSheetAccess() {
    }

    /** Width of the sheet view at its last layout. */
    public static int getChildWidth(SideSheetBehavior<?> behavior) {
        return behavior.getChildWidth();
    }

    /** Width of the sheet's parent at its last layout. */
    public static int getParentWidth(SideSheetBehavior<?> behavior) {
        return behavior.getParentWidth();
    }

    /** The sheet's margin on its inner side. */
    public static int getInnerMargin(SideSheetBehavior<?> behavior) {
        return behavior.getInnerMargin();
    }

    /** Sets the state as the behaviour itself does while dragging or settling (the callbacks are told). */
    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
