/*
 * Animation listener that on each frame sets the sheet's left or right margin from MathUtils.lerp
 * over the animated fraction, startMargin and 0, with the side chosen by the sheet's edge, then
 * asks the view to lay out again. The params object is changed in place, which is why
 * requestLayout is needed for the new margin to show.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.util.MathUtils;

import app.sidesheet.SideSheetBehavior;

public final class SheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SheetMarginAnimator(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The edge is read on every frame, so it follows the sheet's current EdgeOffsets.
        EdgeOffsets b = sheet.b;
        float fraction = animator.getAnimatedFraction();
        int margin = MathUtils.lerp(fraction, startMargin, 0);
        int edge = b.edge;
        ViewGroup.MarginLayoutParams layoutParams = params;
        switch (edge) {
            case 0:
                layoutParams.leftMargin = margin;
                break;
            default:
                layoutParams.rightMargin = margin;
                break;
        }
        view.requestLayout();
    }
}
