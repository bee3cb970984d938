// Stands in for ExoPlayer's extractor.mp4.TrackFragment (package-private in exoplayer-extractor):
// what one fragment of a fragmented MP4 track holds, its sample defaults, runs and encryption data.
package app.frame;

import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class FragmentData {
    public SampleDefaults header;
    public TrackEncryptionBox encryptionBox;
    public int runCount;
    public int[] runSampleCounts;
    public int sampleCount;
    public boolean definesEncryptionData;
    public boolean[] subsampleEncryption;
    public final ParsableByteArray sampleEncryptionData = new ParsableByteArray();

    public FragmentData(int sampleCount) {
        this.sampleCount = sampleCount;
        runSampleCounts = new int[0];
        subsampleEncryption = new boolean[sampleCount];
    }

    /** Whether the sample at the index has a subsample encryption table. */
    public boolean hasSubsampleData(int index) {
        return definesEncryptionData && index < subsampleEncryption.length && subsampleEncryption[index];
    }

    public void reset() {
        runCount = 0;
        definesEncryptionData = false;
        encryptionBox = null;
    }
}
