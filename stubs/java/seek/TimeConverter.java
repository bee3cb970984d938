// Stands in for ExoPlayer's extractor.BinarySearchSeeker.SeekTimestampConverter (protected there):
// converts a seek time in microseconds to the value a binary-search seeker looks for (for FLAC, a
// sample index).
package seek;

public interface TimeConverter {
    long clampPosition(long timeUs);
}
