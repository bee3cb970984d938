/*
 * Switches the together player's four control views on or off around a show or hide animation,
 * chosen by the action code. With action 0 the views are hidden only when the animation ends, and
 * the top padding is animated with false. With action 1 they become visible when the animation
 * starts, and the padding is animated with true when it ends.
 */
package app.player.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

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
        // Any non-zero action takes this path at the end, but only action 1 makes the views
        // visible at the start.
        if (this.action != 0) {
            togetherPlayerActivity = this.activity;
            TogetherPlayerActivity.animateTopPadding(togetherPlayerActivity, true);
            return;
        }
        TogetherPlayerActivity togetherPlayerActivity2 = this.activity;
        togetherPlayerActivity2.controlsBackground.setVisibility(View.GONE);
        togetherPlayerActivity2.topBar.setVisibility(View.GONE);
        togetherPlayerActivity2.centerControls.setVisibility(View.GONE);
        togetherPlayerActivity2.bottomBar.setVisibility(View.GONE);
        TogetherPlayerActivity.animateTopPadding(togetherPlayerActivity2, false);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The views become visible before a show animation so it plays on them, while hiding waits
        // for the end so a hide animation plays out first.
        if (this.action == 1) {
            TogetherPlayerActivity togetherPlayerActivity = this.activity;
            togetherPlayerActivity.controlsBackground.setVisibility(View.VISIBLE);
            togetherPlayerActivity.topBar.setVisibility(View.VISIBLE);
            togetherPlayerActivity.centerControls.setVisibility(View.VISIBLE);
            togetherPlayerActivity.bottomBar.setVisibility(View.VISIBLE);
            return;
        }
        super.onAnimationStart(animator);
    }
}
