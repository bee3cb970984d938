package app.frame;

import extractor.SampleOutput;
import extractor.TrueHdChunker;

public final class TrackState {

	public final TrueHdChunker trueHdState;
	public final SampleTable source;
	public int frameIndex;
	public final SampleOutput writer;
	public final TrackDescription format;

	public TrackState(TrackDescription format, SampleTable source, SampleOutput writer) {
		super();
		this.format = format;
		this.source = source;
		this.writer = writer;
		// Only "audio/true-hd" gets a chunker. For every other MIME type trueHdState is null.
		trueHdState = "audio/true-hd".equals(format.format.mimeType) ? new TrueHdChunker(0) : null;
	}
}
