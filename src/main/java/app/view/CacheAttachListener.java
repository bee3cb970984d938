package app.view;

import android.view.View;

import n0.l0_2;

/**
 * This listener removes itself on the first attach, so l0_2.c runs once.
 */
public final class CacheAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        l0_2.c(v);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
