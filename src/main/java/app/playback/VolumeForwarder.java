package app.playback;

import app.callbacks.p1_2;

/**
 * Sends one stored volume, unchanged, to a listener. Kind 0 expects an n1.a1_2; any other kind
 * expects a p1_2.
 */
public final class VolumeForwarder implements q1.k_2, j7.k_2 {
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                n1.a1_2 listener = (n1.a1_2) obj;
                listener.onVolumeChanged(this.volume);
                break;
            }
            default: {
                p1_2 listener = (p1_2) obj;
                int unused = a5.z_2.k0;
                listener.onVolumeChanged(this.volume);
                break;
            }
        }
    }

    public final int kind;
    
    public final float volume;
    
    public VolumeForwarder(int kind, float volume) {
        this.kind = kind;
        this.volume = volume;
    }
}
