package app.playback;

import app.callbacks.p1_2;

/**
 * Forwards a fixed width and height unchanged. Kind 0 expects an n1.a1_2 listener; any other kind
 * expects a p1_2.
 */
public final class SurfaceSizeForwarder implements q1.k_2, j7.k_2 {
    public SurfaceSizeForwarder(int width, int height, int kind) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

	@Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                n1.a1_2 listener = (n1.a1_2) obj;
                listener.onSurfaceSizeChanged(this.width, this.height);
                break;
            }
            default: {
                p1_2 listener = (p1_2) obj;
                int unused = a5.z_2.k0;
                listener.onSurfaceSizeChanged(this.width, this.height);
                break;
            }
        }
    }

    public final int kind;
    public final int height;
    public final int width;
}
