// Stands in for the surface side of ExoPlayer's video.spherical.SphericalGLSurfaceView (private
// there): the surface texture the view renders into, the surface made from it, and the listeners
// (players) told of each new surface.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FrameRenderer {
    public final CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public void addVideoSurfaceListener(SphericalGLSurfaceView.VideoSurfaceListener listener) {
        listeners.add(listener);
    }

    public void removeVideoSurfaceListener(SphericalGLSurfaceView.VideoSurfaceListener listener) {
        listeners.remove(listener);
    }
}
