package app.playback;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke sends the player's available commands. The iteration-finished call wraps the flags in
 * Player.Events and passes them with the player.
 */
public final class PlayerListenerAdapter implements ListenerSet.IterationFinishedEvent, ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onAvailableCommandsChanged(this.player.getAvailableCommands());
    }

    public final ExoPlayer player;
    
    @Override
    public final void invoke(Object obj, FlagSet flags) {
        Player.Listener listener = (Player.Listener) obj;
        ExoPlayer player = this.player;
        player.getClass();
        Player.Events events = new Player.Events(flags);
        listener.onEvents(player, events);
    }

    public PlayerListenerAdapter(ExoPlayer player) {
        this.player = player;
    }
}
