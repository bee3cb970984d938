// Stands in for ExoPlayer's SequenceableLoader (exoplayer 2.19.1, served) as app.crop.MiscHelper names it.
package h6;

import com.google.android.exoplayer2.source.SequenceableLoader;

public interface a1_2 extends SequenceableLoader {
}
