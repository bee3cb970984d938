// Stands in for ExoPlayer's DefaultTrackSelector.AudioTrackInfo (private there): one track of a track
// group as the selector rates it, with the format support the renderer reported.
package app.selection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackBinding {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;
    public final DownloadsFragment parameters;
    public final int formatSupport;
    public final boolean hasMappedVideoTracks;
    public final StreamInfoHolder formatCheck;
    public final int mixedMimeTypeSupport;
    public final boolean isWithinConstraints;

    public TrackBinding(int rendererIndex, TrackGroup trackGroup, int trackIndex, DownloadsFragment parameters,
            int formatSupport, boolean hasMappedVideoTracks, StreamInfoHolder formatCheck, int mixedMimeTypeSupport) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.getFormat(trackIndex);
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.hasMappedVideoTracks = hasMappedVideoTracks;
        this.formatCheck = formatCheck;
        this.mixedMimeTypeSupport = mixedMimeTypeSupport;
        // Here isWithinConstraints rests only on the format check; ExoPlayer's AudioTrackInfo also
        // requires renderer format support and a bitrate within the parameters' maximum audio
        // bitrate.
        this.isWithinConstraints = formatCheck.test(format);
    }
}
