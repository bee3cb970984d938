// Stands in for ExoPlayer's CompositeSequenceableLoader (exoplayer 2.19.1, served) under the folded name
// app.crop.MiscHelper builds it by (kind 6): the real composite loader over the given loaders does the work.
package i4;

import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.SequenceableLoader;

public class m_2 extends CompositeSequenceableLoader {
    public final int kind;

    public m_2(int kind, SequenceableLoader[] loaders) {
        super(loaders);
        this.kind = kind;
    }
}
