// Stands in for ExoPlayer's Util as the DASH callbacks name it (exoplayer 2.19.1, served): a is areEqual, R
// parseXsDateTime (its parse failure reported as a5.h1_2).
package j7;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Util;

public final class f0_2 {
    private f0_2() {
    }

    public static boolean a(Object first, Object second) {
        return Util.areEqual(first, second);
    }

    public static long R(String value) throws a5.h1_2 {
        try {
            return Util.parseXsDateTime(value);
        } catch (ParserException e) {
            throw new a5.h1_2("Invalid date/time format: " + value, e);
        }
    }
}
