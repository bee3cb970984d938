/*
 * Stand-in for Material's SnackbarManager.Callback of one bar, as the first commit's snackbar copy
 * uses it: the manager shows and hides the bar it holds (view) through BaseSnackbar.handler.
 */
package app.ui.dispatch;

public final class SnackbarCallback {
    public final BaseSnackbar view;

    public SnackbarCallback(BaseSnackbar view) {
        this.view = view;
    }
}
