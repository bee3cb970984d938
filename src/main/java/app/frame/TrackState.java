/*
 * Groups what emitting one track's samples needs: its Track, its sample table, the receiving
 * output and a frame cursor.
 */
package app.frame;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.TrueHdSampleRechunker;
import com.google.android.exoplayer2.extractor.mp4.Track;

public final class TrackState {

	public final TrueHdSampleRechunker trueHdState;
	public final SampleTable source;
	public int frameIndex;
	public final TrackOutput writer;
	public final Track format;

	public TrackState(Track format, SampleTable source, TrackOutput writer) {
		super();
		this.format = format;
		this.source = source;
		this.writer = writer;
		// The rechunker exists only for TrueHD audio and is null for every other MIME type.
		trueHdState = "audio/true-hd".equals(format.format.sampleMimeType) ? new TrueHdSampleRechunker() : null;
	}
}
