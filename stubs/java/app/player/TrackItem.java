// Stands in for ExoPlayer UI's StyledPlayerControlView.TrackInformation (private there): one track
// of a Tracks.Group with the name shown for it in the track-selection list.
package app.player;

import com.google.android.exoplayer2.Tracks;

public final class TrackItem {
    public final Tracks.Group group;
    public final int index;
    public final String label;

    public TrackItem(Tracks tracks, int groupIndex, int trackIndex, String label) {
        this.group = tracks.getGroups().get(groupIndex);
        this.index = trackIndex;
        this.label = label;
    }
}
