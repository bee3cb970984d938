/*
 * Handles the two buttons of the dialog shown when an episode ends. Mode 0 restarts the current
 * episode from position 0. Any other mode advances to the next episode through the activity's
 * episode-switch methods. Both paths dismiss the dialog after telling the player what to do.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class EpisodeEndedClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int mode;
    public final InternalPlayerActivity player;

    public EpisodeEndedClickListener(InternalPlayerActivity internalPlayerActivity, Dialog dialog, int i) {
        this.mode = i;
        this.player = internalPlayerActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        InternalPlayerActivity internalPlayerActivity = this.player;
        switch (i) {
            case 0:
                internalPlayerActivity.player.seekTo(0L);
                dialog.dismiss();
                break;
            default:
                // Without an episode list there is nothing to advance to. An error is shown, and
                // the dialog is only closed.
                if (internalPlayerActivity.episodes == null) {
                    internalPlayerActivity.showError("EEM: Ошибка списка эпизодов");
                } else {
                    internalPlayerActivity.prepareEpisodeSwitch(true);
                    // The index is increased before the check. With three episodes, moving from 1
                    // to 2 stays in range. Moving from 2 to 3 reaches size 3, so the next button
                    // is disabled and the dialog is closed.
                    if (++internalPlayerActivity.episodeIndex >= internalPlayerActivity.episodes.size()) {
                        internalPlayerActivity.setButtonEnabled(internalPlayerActivity.nextEpisodeButton, false);
                        dialog.dismiss();
                    }
                    internalPlayerActivity.switchEpisode();
                    internalPlayerActivity.setButtonEnabled(internalPlayerActivity.prevEpisodeButton, false);
                    internalPlayerActivity.setButtonEnabled(internalPlayerActivity.nextEpisodeButton, false);
                }
                dialog.dismiss();
                break;
        }
    }
}
