// Stands in for ExoPlayer's ParserException as the DASH callbacks name it (exoplayer 2.19.1, served): data that could
// not be parsed.
package a5;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

public class h1_2 extends ParserException {
    public h1_2(String message, Throwable cause) {
        super(message, cause, true, C.DATA_TYPE_MANIFEST);
    }
}
