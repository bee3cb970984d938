package app.playback;

import app.playback.g0_2;

/**
 * invoke sends the player's H. c wraps the flags in an n1.z0_2 and passes them with the player's
 * f.
 */
public final class PlayerListenerAdapter implements q1.l_2, q1.k_2 {
    @Override
    public final void invoke(Object obj) {
        ((n1.a1_2) obj).onAvailableCommandsChanged(this.player.H);
    }

    public final g0_2 player;
    
    @Override
    public final void c(Object obj, n1.t_2 flags) {
        n1.a1_2 listener = (n1.a1_2) obj;
        g0_2 player = this.player;
        player.getClass();
        n1.z0_2 events = new n1.z0_2(flags);
        listener.onEvents(player.f, events);
    }

    public PlayerListenerAdapter(g0_2 player) {
        this.player = player;
    }
}
