// Stands in for androidx.core's MathUtils (core 1.9.0, served) as the copied side-sheet drag callback
// (app.sidesheet.SheetDragCallback) names it: clamp hands on to MathUtils.clamp.
package app.numeric;

import androidx.core.math.MathUtils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
