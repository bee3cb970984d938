// Stands in for ExoPlayer's DefaultTrackSelector.TrackInfo.Factory (private there): makes the track
// infos of one track group of a renderer, for the selector to choose from.
package app.selection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

public interface GestureState {
    List createTracks(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
}
