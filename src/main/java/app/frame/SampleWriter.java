/*
 * Tracks where one track stands within a fragment's samples and writes each sample's encryption
 * prefix to a TrackOutput. The constructor sends the track format to the output once, then calls
 * reset, so the writer stays inactive until a caller sets active. After each sample, hasMoreRuns
 * advances the sample and run cursors. writeFrame gets the applicable box from currentBlock and
 * writes a flag byte, the initialization vector and any subsample data, returning the byte count.
 */
package app.frame;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class SampleWriter {
	/**
	 * Index of the current sample in the fragment, passed to hasSubsampleData; hasMoreRuns bumps
	 * it on every call, even when inactive.
	 */
	public int frameCount;
	public final ParsableByteArray dataBuffer;
	public int runCount;
	public int position;
	public SampleTable source;
	public SampleDefaults track;
	public boolean active;
	public final FragmentData buffers;
	public final ParsableByteArray headerBuffer;
	public final ParsableByteArray flagBuffer;
	/**
	 * Run that holds the current sample; runCount counts the samples already consumed in it.
	 */
	public int runIndex;
	public final TrackOutput output;

	public SampleWriter(TrackOutput output, SampleTable source, SampleDefaults track) {
		super();
		this.buffers = new FragmentData(0);
		this.headerBuffer = new ParsableByteArray();
		this.flagBuffer = new ParsableByteArray(1);
		this.dataBuffer = new ParsableByteArray();
		this.output = output;
		this.source = source;
		this.track = track;
		output.format(source.track.format);
		reset();
	}

	/**
	 * A fragment-level box takes priority over the track's box for the sample's description index;
	 * returns null when inactive, when neither box exists, or when the box is not encrypted.
	 */
	public TrackEncryptionBox currentBlock() {
		if(!this.active) {
			return null;
		}
		SampleDefaults header = (SampleDefaults) this.buffers.header;
		int index = header.descriptionIndex;
		TrackEncryptionBox block = (TrackEncryptionBox) this.buffers.encryptionBox;
		if(block == null) {
			block = this.source.track.getSampleDescriptionEncryptionBox(index);
		}
		return (block == null || !block.isEncrypted) ? null : block;
	}

	/**
	 * For a run of 3 samples, successive calls return true, true, then false, at which point
	 * runIndex moves on and runCount restarts at 0.
	 */
	public boolean hasMoreRuns() {
		this.frameCount++;
		if(!this.active) {
			return false;
		}
		int run = this.runCount + 1;
		this.runCount = run;
		if(run == this.buffers.runSampleCounts[this.runIndex]) {
			this.runIndex++;
			this.runCount = 0;
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 for an unencrypted sample, otherwise 1 flag byte plus the IV length plus any
	 * subsample bytes; an 8-byte IV alone gives 9, or 17 with a built entry.
	 */
	public int writeFrame(int frameSize, int trackFormat) {
		TrackEncryptionBox block = this.currentBlock();
		if(block == null) {
			return 0;
		}
		FragmentData buf = this.buffers;
		int blockLen;
		ParsableByteArray dataSrc;
		// A nonzero per-sample IV size reads the IV from the fragment's encryption data; otherwise
		// dataBuffer wraps the box's default IV.
		if(block.perSampleIvSize != 0) {
			blockLen = block.perSampleIvSize;
			dataSrc = (ParsableByteArray) buf.sampleEncryptionData;
		} else {
			int paddedLen = 0;
			paddedLen = block.defaultInitializationVector.length;
			ParsableByteArray fallback = this.dataBuffer;
			fallback.reset(block.defaultInitializationVector, paddedLen);
			blockLen = paddedLen;
			dataSrc = fallback;
		}
		boolean hasRunInfo = buf.hasSubsampleData(this.frameCount);
		boolean isExtended = hasRunInfo || trackFormat != 0;
		ParsableByteArray sizeByte = this.flagBuffer;
		int sizeField = blockLen;
		// High bit marks that extra data follows; low bits hold the block length.
		sizeByte.getData()[0] = (byte) ((isExtended ? 0x80 : 0x0) | sizeField);
		// Rewind so sampleData reads the byte just written.
		sizeByte.setPosition(0);
		TrackOutput out = this.output;
		out.sampleData(sizeByte, 1, 1);
		out.sampleData(dataSrc, sizeField, 1);
		if(!isExtended) {
			return sizeField + 1;
		}
		ParsableByteArray metaBuf = this.headerBuffer;
		if(!hasRunInfo) {
			// Builds one subsample entry, all big-endian: count 1, trackFormat as a 16-bit value,
			// then frameSize as a 32-bit value.
			metaBuf.reset(8);
			byte[] meta = metaBuf.getData();
			meta[0] = 0;
			meta[1] = 1;
			meta[2] = (byte) ((trackFormat >> 8) & 255);
			meta[3] = (byte) (trackFormat & 255);
			meta[4] = (byte) ((frameSize >> 24) & 255);
			meta[5] = (byte) ((frameSize >> 16) & 255);
			meta[6] = (byte) ((frameSize >> 8) & 255);
			meta[7] = (byte) (frameSize & 255);
			out.sampleData(metaBuf, 8, 1);
			sizeField += 9;
			return sizeField;
		}
		ParsableByteArray runData = (ParsableByteArray) buf.sampleEncryptionData;
		int runTotal = runData.readUnsignedShort();
		// Stepping back keeps the 2-byte count inside the copied block; 2 entries give 2 + 2*6 =
		// 14 bytes.
		runData.skipBytes(-2);
		int runBytes = 2 + runTotal * 6;
		ParsableByteArray lengthEval = runData;
		// Adds trackFormat to the first entry's 16-bit field in a copy, leaving the fragment's
		// data as read; the sum is cut to 16 bits.
		if(trackFormat != 0) {
			metaBuf.reset(runBytes);
			byte[] raw = metaBuf.getData();
			runData.readBytes(raw, 0, runBytes);
			int combined = (raw[2] & 255) << 8 | (raw[3] & 255);
			int patched = combined + trackFormat;
			raw[2] = (byte) ((patched >> 8) & 255);
			raw[3] = (byte) (patched & 255);
			lengthEval = metaBuf;
		}
		out.sampleData(lengthEval, runBytes, 1);
		// With an 8-byte IV and a 14-byte block this returns 8 + 1 + 14 = 23.
		sizeField += 1 + runBytes;
		return sizeField;
	}

	public void reset() {
		buffers.reset();
		frameCount = 0;
		runIndex = 0;
		runCount = 0;
		position = 0;
		active = false;
	}
}
