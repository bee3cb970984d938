/*
 * Adapter for Material's BaseTransientBottomBar as the first commit's snackbar copy uses it: the
 * bar built from a content layout, its shared handler (static, package-private in Material), a
 * public dispatchDismiss, and a(event) = onViewHidden. The work is done by the real bar.
 */
package app.ui.dispatch;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarAccess;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class BaseSnackbar extends BaseTransientBottomBar<BaseSnackbar> {
    public static final Handler handler = SnackbarAccess.handler();

    public BaseSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
    }

    @Override
    public void dispatchDismiss(int event) {
        super.dispatchDismiss(event);
    }

    /** The bar's view is gone (event as in dismiss callbacks). */
    public void a(int event) {
        SnackbarAccess.onViewHidden(this, event);
    }
}
