/*
 * Computes the sheet's horizontal geometry for the edge it is anchored to: the hidden and expanded
 * left offsets, the slide fraction between them, and the release tests SheetDragCallback uses to
 * choose a settle state. Each call reads the sizes m, n, o, p and l from the shared
 * SideSheetBehavior, so results follow its current layout.
 */
package app.sidesheet;

import android.view.View;

import app.common.ArrayCapacity;

import app.sidesheet.SideSheetBehavior;

// edge 0: the sheet sits at the left edge, otherwise at the right edge
public final class EdgeOffsets extends ArrayCapacity {
    public final int edge;
    public final SideSheetBehavior sheet;

    public EdgeOffsets(SideSheetBehavior sheet, int edge) {
        this.edge = edge;
        this.sheet = sheet;
    }

    /**
     * Gives 0 at the hidden offset and 1 at the expanded one. Left edge with m=280, p=20, o=0:
     * hidden -300, expanded 20, so position -140 gives 160/320 = 0.5. Right edge with n=1080:
     * hidden 1080, expanded 780, so position 930 gives 0.5.
     */
    public final float getOffsetFraction(int position) {
        switch (edge) {
            case 0: {
                float hidden = getHiddenOffset();
                return (position - hidden) / (getExpandedOffset() - hidden);
            }
            default: {
                float hidden = getHiddenOffset();
                return (hidden - position) / (hidden - getExpandedOffset());
            }
        }
    }

    public final int getExpandedOffset() {
        switch (edge) {
            case 0:
                SideSheetBehavior behavior = this.sheet;
                // Clamped at 0, so the expanded offset is never negative.
                return Math.max(0, behavior.o + behavior.p);
            default:
                return Math.max(0, getHiddenOffset() - sheet.m - sheet.p);
        }
    }

    public final int getHiddenOffset() {
        switch (edge) {
            case 0:
                return -(sheet.m + sheet.p);
            default:
                return sheet.n;
        }
    }

    /**
     * True for motion away from the anchored edge, toward the expanded offset.
     */
    public final boolean isFlingOutward(float velocity) {
        switch (edge) {
            case 0:
                return velocity > 0;
            default:
                return velocity < 0;
        }
    }

    public final boolean isPastHalfwayToHidden(View view) {
        switch (edge) {
            case 0:
                // Integer midpoint: with expanded 20 and hidden -300 this is 160, so a view whose
                // right side is below 160 counts as past halfway.
                return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default:
                return view.getLeft() > (getExpandedOffset() + getHiddenOffset()) / 2;
        }
    }

    public final boolean isFastFling(float xvel, float yvel) {
        switch (edge) {
            case 0:
                // Horizontal speed must both dominate vertical speed and exceed 500.
                return Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500;
            default:
                return Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500;
        }
    }

    public final boolean isReleaseBeyondThreshold(View view, float velocity) {
        SideSheetBehavior behavior = this.sheet;
        switch (edge) {
            case 0:
                // Projects the view edge by velocity times l and tests whether the absolute result
                // exceeds 0.5.
                return Math.abs(view.getLeft() + (velocity * behavior.l)) > 0.5f;
            default:
                return Math.abs(view.getRight() + (velocity * behavior.l)) > 0.5f;
        }
    }
}
