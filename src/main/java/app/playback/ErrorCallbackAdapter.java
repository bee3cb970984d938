package app.playback;

import app.playback.e1_2;

/**
 * The timeline argument is ignored; every call sends 22 to player.e.i.d.
 */
public final class ErrorCallbackAdapter implements e2.u_2 {
    @Override
    public final void a(n1.l1_2 timeline) {
        this.player.e.i.d(22);
    }

    public final e1_2 player;
    
    public ErrorCallbackAdapter(e1_2 player) {
        this.player = player;
    }
}
