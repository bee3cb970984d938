// Stands in for Material's AnimationUtils.lerp (material 1.9.0, served) as the copied side-sheet margin animator
// (app.sidesheet.SheetMarginAnimator) names it, with the fraction first: lerp(fraction, start, end).
package app.util;

import com.google.android.material.animation.AnimationUtils;

public final class MathUtils {
    private MathUtils() {
    }

    public static int lerp(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }
}
