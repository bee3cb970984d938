/*
 * Each instance is a ListenerSet event built once with a size. invoke casts its argument to
 * Player.Listener, so passing any other type throws ClassCastException.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Forwards a fixed width and height unchanged to a player listener, whatever the kind.
 */
public final class SurfaceSizeForwarder implements ListenerSet.Event {
    /**
     * The constructor takes width before height, the same order onSurfaceSizeChanged uses.
     */
    public SurfaceSizeForwarder(int width, int height, int kind) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

	@Override
    public final void invoke(Object obj) {
        // Any kind value, negatives included, reaches one of two identical branches, so the output
        // never depends on kind.
        switch (this.kind) {
            case 0: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onSurfaceSizeChanged(this.width, this.height);
                break;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onSurfaceSizeChanged(this.width, this.height);
                break;
            }
        }
    }

    public final int kind;
    public final int height;
    public final int width;
}
