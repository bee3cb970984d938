// Stands in for ExoPlayer's Log as the DASH callbacks name it (exoplayer 2.19.1, served): d is an error with its
// cause, f a warning.
package j7;

import com.google.android.exoplayer2.util.Log;

public final class n_2 {
    private n_2() {
    }

    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
