/*
 * A BaseSnackbar that also looks up the system AccessibilityManager at construction and declares
 * two theme attributes, one for its button style and one for its text style.
 */
package app.ui.dispatch;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.evletia.adrama.R;

public final class AccessibleSnackbar extends BaseSnackbar {
    public static final int[] STYLE_ATTRS;

    public final AccessibilityManager accessibilityManager;
    public boolean accessibilityEnabled;

    public AccessibleSnackbar(Context ctx, ViewGroup col, SnackbarContentLayout content, SnackbarContentLayout items) {
        super(ctx, col, content, items);
        // Looked up through the parent view's context rather than through ctx.
        this.accessibilityManager = (AccessibilityManager) col.getContext().getSystemService("accessibility");
    }


    static {
        STYLE_ATTRS = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    }
}
