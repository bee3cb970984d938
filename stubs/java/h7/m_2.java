// Stands in for ExoPlayer's DataSourceException as the DASH load callbacks name it (exoplayer 2.19.1, served): b is its
// reason code.
package h7;

import com.google.android.exoplayer2.upstream.DataSourceException;

public class m_2 extends DataSourceException {
    public final int b;

    public m_2(int reason) {
        super(reason);
        this.b = reason;
    }
}
