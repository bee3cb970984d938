// Stands in for ExoPlayer's extractor.mp4.DefaultSampleValues (package-private in
// exoplayer-extractor): the default description index, duration, size and flags of a track's samples.
package app.frame;

public final class SampleDefaults {
    public final int descriptionIndex;
    public final int duration;
    public final int size;
    public final int flags;

    public SampleDefaults(int descriptionIndex, int duration, int size, int flags) {
        this.descriptionIndex = descriptionIndex;
        this.duration = duration;
        this.size = size;
        this.flags = flags;
    }
}
