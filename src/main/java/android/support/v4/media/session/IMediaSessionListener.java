/*
 * Binder callback contract that pushes playback-state, repeat-mode and shuffle-mode changes to a
 * remote listener; each call can fail with RemoteException.
 */
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaSessionListener extends IInterface
{
    void onPlaybackStateChanged(PlaybackStateCompat p0) throws RemoteException;
    
    void onRepeatModeChanged(int p0) throws RemoteException;
    
    void onShuffleModeChanged(int p0) throws RemoteException;
}
