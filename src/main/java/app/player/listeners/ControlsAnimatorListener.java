/*
 * Ties the player controls' visibility to the start and end of their show and hide animations.
 * Mode 0 acts when an animation ends and sets the background, top bar, center controls and bottom
 * bar to GONE. Mode 1 acts when an animation starts and sets the same four views to VISIBLE. Any
 * other pairing of mode and callback falls through to the adapter's empty default.
 */
package app.player.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class ControlsAnimatorListener extends AnimatorListenerAdapter {

    public final InternalPlayerActivity activity;
    public final int mode;

    public ControlsAnimatorListener(InternalPlayerActivity internalPlayerActivity, int i) {
        this.mode = i;
        this.activity = internalPlayerActivity;
    }

    /**
     * Hiding waits for onAnimationEnd so the fade-out is still drawn. Setting GONE earlier would
     * cut the animation off, because a GONE view is not drawn.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        InternalPlayerActivity internalPlayerActivity = this.activity;
        switch (i) {
            case 0:
                View view = internalPlayerActivity.controlsBackground;
                view.setVisibility(View.GONE);
                internalPlayerActivity.topBar.setVisibility(View.GONE);
                internalPlayerActivity.centerControls.setVisibility(View.GONE);
                internalPlayerActivity.bottomBar.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    /**
     * Showing happens at the start so the views are on screen while the animation plays. While
     * they are GONE they would not be drawn at all.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                InternalPlayerActivity internalPlayerActivity = this.activity;
                internalPlayerActivity.controlsBackground.setVisibility(View.VISIBLE);
                internalPlayerActivity.topBar.setVisibility(View.VISIBLE);
                internalPlayerActivity.centerControls.setVisibility(View.VISIBLE);
                internalPlayerActivity.bottomBar.setVisibility(View.VISIBLE);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
