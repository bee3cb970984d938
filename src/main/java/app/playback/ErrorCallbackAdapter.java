/*
 * Acts as a media source caller. On every source info refresh it ignores both the source and the
 * timeline and passes 22 to d on the player's e.i chain.
 */
package app.playback;

import app.playback.e1_2;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class ErrorCallbackAdapter implements MediaSource.MediaSourceCaller {
    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        this.player.e.i.d(22);
    }

    public final e1_2 player;
    
    public ErrorCallbackAdapter(e1_2 player) {
        this.player = player;
    }
}
