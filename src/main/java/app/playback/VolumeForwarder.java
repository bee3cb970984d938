/*
 * Each instance holds one volume, captured at construction, and can be sent to many listeners
 * through a ListenerSet. Every listener receives the same float.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Sends one stored volume, unchanged, to a player listener, whatever the kind.
 */
public final class VolumeForwarder implements ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onVolumeChanged(this.volume);
                break;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onVolumeChanged(this.volume);
                break;
            }
        }
    }

    public final int kind;
    
    public final float volume;
    
    /**
     * The argument order is kind then volume, unlike SurfaceSizeForwarder, which takes its kind
     * last.
     */
    public VolumeForwarder(int kind, float volume) {
        this.kind = kind;
        this.volume = volume;
    }
}
