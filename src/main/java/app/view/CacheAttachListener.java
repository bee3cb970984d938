package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * This listener removes itself on the first attach, so the insets are requested once.
 */
public final class CacheAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(v);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
