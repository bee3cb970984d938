// Stands in for ExoPlayer's MediaSourceList.ForwardingEventListener (private in exoplayer-core): the
// per-source event listener whose owner d is the playlist (app.playback.e1_2) it forwards to.
package net.rx.call;

import app.playback.e1_2;

public final class d_2 {
    public final e1_2 d;

    public d_2(e1_2 d) {
        this.d = d;
    }
}
