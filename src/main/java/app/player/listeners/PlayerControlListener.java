/*
 * Handles two buttons of a player control dialog and dismisses the dialog on every path. Action 0
 * restarts the current video from position zero. Any other action moves to the next entry of the
 * activity's episode list, reports the change through sendEpisodeChange and disables both episode
 * navigation buttons.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;

import com.evletia.adrama.model.video.TogetherEpisode;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import java.util.List;

public final class PlayerControlListener implements View.OnClickListener {
    public final int action;
    public final TogetherPlayerActivity activity;
    public final Dialog dialog;

    public PlayerControlListener(TogetherPlayerActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        switch (i) {
            case 0:
                togetherPlayerActivity.player.seekTo(0L);
                dialog.dismiss();
                return;
            default:
                List<TogetherEpisode> list = togetherPlayerActivity.episodeList;
                // A missing list is reported on screen and no state changes.
                if (list == null) {
                    togetherPlayerActivity.showErrorOnUi("EEM: Ошибка списка эпизодов");
                    dialog.dismiss();
                    return;
                }
                // The next index is checked against the list before it is stored.
                int i2 = togetherPlayerActivity.episodeIndex + 1;
                // At the last entry, for example index 4 in a list of five, the next index 5 fails
                // this check: the next button is disabled and episodeIndex keeps its value.
                if (i2 >= list.size()) {
                    togetherPlayerActivity.setButtonEnabled(togetherPlayerActivity.nextEpisodeButton, false);
                    dialog.dismiss();
                    return;
                }
                togetherPlayerActivity.episodeIndex = i2;
                togetherPlayerActivity.currentEpisode = (TogetherEpisode) togetherPlayerActivity.episodeList.get(togetherPlayerActivity.episodeIndex);
                togetherPlayerActivity.sendEpisodeChange();
                // After a change both navigation buttons stay disabled; this listener never
                // enables them again.
                togetherPlayerActivity.setButtonEnabled(togetherPlayerActivity.previousEpisodeButton, false);
                togetherPlayerActivity.setButtonEnabled(togetherPlayerActivity.nextEpisodeButton, false);
                dialog.dismiss();
                return;
        }
    }
}
