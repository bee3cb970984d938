package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesCallbacks;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

/**
 * The players' receiver of the picture-in-picture remote actions ("action.remote.control"), chosen
 * by kind: 11 for InternalPlayerActivity, 12 for TogetherPlayerActivity. The extra
 * "extra.remote.control" names the action: 1 play, 2 pause, 3 previous episode, 4 next episode,
 * 5 back 10 seconds, 6 forward 10 seconds. Kind 13 is EpisodesFragment's refresh after the internal
 * player ("action.player.leave").
 */
public final class AppReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public AppReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 13) {
            // EpisodesFragment after the internal player ("action.player.leave"): reloads the list
            // like a pull-to-refresh, so that what the player saved shows; registered anew on each
            // launch, so it unregisters itself.
            try {
                App.context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
            new EpisodesCallbacks((EpisodesFragment) owner, 1).onRefresh();
            return;
        }
        if (!"action.remote.control".equals(intent.getAction())) {
            return;
        }
        int action = intent.getIntExtra("extra.remote.control", 0);
        switch (kind) {
            case 11: {
                InternalPlayerActivity activity = (InternalPlayerActivity) owner;
                if (activity.player == null) {
                    return;
                }
                switch (action) {
                    case 1:
                        activity.player.setPlayWhenReady(true);
                        break;
                    case 2:
                        activity.player.setPlayWhenReady(false);
                        break;
                    case 3:
                        activity.onClick(activity.prevEpisodeButton);
                        break;
                    case 4:
                        activity.onClick(activity.nextEpisodeButton);
                        break;
                    case 5:
                        activity.player.seekTo(activity.player.getCurrentPosition() - 10000L);
                        break;
                    case 6:
                        activity.player.seekTo(activity.player.getCurrentPosition() + 10000L);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 12: {
                TogetherPlayerActivity activity = (TogetherPlayerActivity) owner;
                if (activity.player == null) {
                    return;
                }
                switch (action) {
                    case 1:
                        activity.player.setPlayWhenReady(true);
                        break;
                    case 2:
                        activity.player.setPlayWhenReady(false);
                        break;
                    case 3:
                        activity.onClick(activity.previousEpisodeButton);
                        break;
                    case 4:
                        activity.onClick(activity.nextEpisodeButton);
                        break;
                    case 5:
                        activity.player.seekTo(activity.player.getCurrentPosition() - 10000L);
                        break;
                    case 6:
                        activity.player.seekTo(activity.player.getCurrentPosition() + 10000L);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }
}
