package app.player.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * Action 0 hides the player controls when the animation ends. Action 1 shows them when it starts.
 * Either way the top padding is animated once the animation finishes.
 */
public final class TogetherAnimationListener extends AnimatorListenerAdapter {
    public final int action;
    public final TogetherPlayerActivity activity;

    public TogetherAnimationListener(TogetherPlayerActivity togetherPlayerActivity, int i) {
        this.action = i;
        this.activity = togetherPlayerActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TogetherPlayerActivity togetherPlayerActivity;
        // Any nonzero action animates the padding with true, but only action 1 makes the controls
        // visible at start.
        if (this.action != 0) {
            togetherPlayerActivity = this.activity;
            TogetherPlayerActivity.animateTopPadding(togetherPlayerActivity, true);
            return;
        }
        TogetherPlayerActivity togetherPlayerActivity2 = this.activity;
        // 8 is View.GONE, so hidden controls also give up their layout space.
        togetherPlayerActivity2.controlsBackground.setVisibility(8);
        togetherPlayerActivity2.topBar.setVisibility(8);
        togetherPlayerActivity2.centerControls.setVisibility(8);
        togetherPlayerActivity2.bottomBar.setVisibility(8);
        TogetherPlayerActivity.animateTopPadding(togetherPlayerActivity2, false);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.action == 1) {
            TogetherPlayerActivity togetherPlayerActivity = this.activity;
            // 0 is View.VISIBLE. The controls appear before the animation runs so it can be seen.
            togetherPlayerActivity.controlsBackground.setVisibility(0);
            togetherPlayerActivity.topBar.setVisibility(0);
            togetherPlayerActivity.centerControls.setVisibility(0);
            togetherPlayerActivity.bottomBar.setVisibility(0);
            return;
        }
        super.onAnimationStart(animator);
    }
}
