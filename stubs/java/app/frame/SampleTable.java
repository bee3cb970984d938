// Stands in for ExoPlayer's extractor.mp4.TrackSampleTable (package-private in exoplayer-extractor):
// the sample table of one track of an MP4 file, with the track it belongs to.
package app.frame;

import com.google.android.exoplayer2.extractor.mp4.Track;

public final class SampleTable {
    public final Track track;
    public final int sampleCount;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timestampsUs;
    public final int[] flags;
    public final long durationUs;

    public SampleTable(Track track, long[] offsets, int[] sizes, int maximumSize, long[] timestampsUs, int[] flags,
            long durationUs) {
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestampsUs = timestampsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;
    }
}
