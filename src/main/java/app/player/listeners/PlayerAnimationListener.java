/*
 * Animation update callback for the together player, whose int action picks what the animated
 * value drives. Actions 0 and 1 read a Float and apply it as alpha to the control background, top
 * bar, center controls and bottom bar together. Any other action reads an Integer and uses it as
 * the chat input layout's height.
 */
package app.player.listeners;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

public final class PlayerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final TogetherPlayerActivity activity;

    public PlayerAnimationListener(TogetherPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int action = this.action;
        TogetherPlayerActivity activity = this.activity;
        // Cases 0 and 1 run the same code, so the fade direction depends only on the animator's
        // start and end values.
        switch (action) {
            case 0:
                float alpha = (Float) valueAnimator.getAnimatedValue();
                activity.controlsBackground.setAlpha(alpha);
                activity.topBar.setAlpha(alpha);
                activity.centerControls.setAlpha(alpha);
                activity.bottomBar.setAlpha(alpha);
                return;
            case 1:
                float alpha2 = (Float) valueAnimator.getAnimatedValue();
                activity.controlsBackground.setAlpha(alpha2);
                activity.topBar.setAlpha(alpha2);
                activity.centerControls.setAlpha(alpha2);
                activity.bottomBar.setAlpha(alpha2);
                return;
            default:
                // This cast needs an animator that produces Integer values; a Float animator would
                // fail here with a ClassCastException.
                int height = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = activity.chatInputLayout.getLayoutParams();
                params.height = height;
                // The params are set back on the view after being changed, so the view applies the
                // new height.
                activity.chatInputLayout.setLayoutParams(params);
        }
    }
}
