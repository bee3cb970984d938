/*
 * Drives the fade of the player controls in InternalPlayerActivity from a ValueAnimator. On each
 * frame, the animated float is copied as the alpha of the controls background, top bar, center
 * controls and bottom bar. Both switch branches run the same steps, so the type value has no
 * effect on the result.
 */
package app.player.listeners;

import android.animation.ValueAnimator;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class ControlsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the switch branch in onAnimationUpdate; every value leads to the same four alpha
     * updates.
     */
    public final int type;
    public final InternalPlayerActivity activity;

    public ControlsFadeListener(InternalPlayerActivity internalPlayerActivity, int type) {
        this.type = type;
        this.activity = internalPlayerActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        InternalPlayerActivity internalPlayerActivity = this.activity;
        switch (type) {
            case 0: {
                // The getClass() call has no use for its result; it only throws
                // NullPointerException if activity is null.
                internalPlayerActivity.getClass();
                // The animator must produce Float values, as ValueAnimator.ofFloat does, or this
                // cast throws ClassCastException. For example, a value of 0.5 sets all four views
                // to half opacity.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                internalPlayerActivity.controlsBackground.setAlpha(floatValue);
                internalPlayerActivity.topBar.setAlpha(floatValue);
                internalPlayerActivity.centerControls.setAlpha(floatValue);
                internalPlayerActivity.bottomBar.setAlpha(floatValue);
                return;
            }
            default: {
                internalPlayerActivity.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                internalPlayerActivity.controlsBackground.setAlpha(floatValue);
                internalPlayerActivity.topBar.setAlpha(floatValue);
                internalPlayerActivity.centerControls.setAlpha(floatValue);
                internalPlayerActivity.bottomBar.setAlpha(floatValue);
                return;
            }
        }
    }
}
