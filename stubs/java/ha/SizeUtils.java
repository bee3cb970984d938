// Stand-in for the Yandex layout library's size conversion (DivKit, not served): a fixed dp size in pixels; any other
// size is measured (-1).
package ha;

import android.util.DisplayMetrics;

import dh.FixedSizeSpec;
import dh.SizeSpec;
import tg.ExpressionResolver;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int toPixelSize(SizeSpec size, DisplayMetrics metrics, ExpressionResolver resolver, Object unit) {
        if (size instanceof FixedSizeSpec && ((FixedSizeSpec) size).value != null) {
            Object dp = ((FixedSizeSpec) size).value.a(resolver);
            if (dp instanceof Number) {
                return Math.round(((Number) dp).floatValue() * metrics.density);
            }
        }
        return -1;
    }
}
