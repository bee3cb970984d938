package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesCallbacks;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;
import com.google.android.exoplayer2.ExoPlayer;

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
        ExoPlayer player;
        View.OnClickListener activity;
        View previous;
        View next;
        if (kind == 11) {
            InternalPlayerActivity internal = (InternalPlayerActivity) owner;
            player = internal.player;
            activity = internal;
            previous = internal.prevEpisodeButton;
            next = internal.nextEpisodeButton;
        } else if (kind == 12) {
            TogetherPlayerActivity together = (TogetherPlayerActivity) owner;
            player = together.player;
            activity = together;
            previous = together.previousEpisodeButton;
            next = together.nextEpisodeButton;
        } else {
            return;
        }
        if (player == null) {
            return;
        }
        switch (intent.getIntExtra("extra.remote.control", 0)) {
            case 1:
                player.setPlayWhenReady(true);
                break;
            case 2:
                player.setPlayWhenReady(false);
                break;
            case 3:
                activity.onClick(previous);
                break;
            case 4:
                activity.onClick(next);
                break;
            case 5:
                player.seekTo(player.getCurrentPosition() - 10000L);
                break;
            case 6:
                player.seekTo(player.getCurrentPosition() + 10000L);
                break;
            default:
                break;
        }
    }
}
