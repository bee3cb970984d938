/*
 * Adapter placed in Material's snackbar package: the first commit's copy of the snackbar machinery
 * (app.ui.dispatch) reaches two package-private members of BaseTransientBottomBar, its shared
 * main-thread handler and onViewHidden(event), which this class hands on to.
 */
package com.google.android.material.snackbar;

import android.os.Handler;

public final class SnackbarAccess {
    private SnackbarAccess() {
    }

    /** The handler that shows (message 0) and hides (message 1, arg1 = event) bars. */
    public static Handler handler() {
        return BaseTransientBottomBar.handler;
    }

    /** Tells the bar's manager and callbacks that the bar's view is gone. */
    public static void onViewHidden(BaseTransientBottomBar<?> bar, int event) {
        bar.onViewHidden(event);
    }
}
