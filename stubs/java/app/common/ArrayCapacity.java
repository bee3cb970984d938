// Stands in for Material's SheetDelegate (package-private in material; the copied side-sheet internals in
// app.sidesheet come from a newer Material) as app.sidesheet.EdgeOffsets extends it: what a side sheet needs to know
// about the edge it sits at (its offsets, and how to read a drag's release).
package app.common;

import android.view.View;

public abstract class ArrayCapacity {
    /** Fraction of travel from the hidden offset to the expanded one at a given left position. */
    public abstract float getOffsetFraction(int position);

    public abstract int getExpandedOffset();

    public abstract int getHiddenOffset();

    /** Whether a horizontal velocity points away from the sheet's edge. */
    public abstract boolean isFlingOutward(float velocity);

    public abstract boolean isPastHalfwayToHidden(View view);

    public abstract boolean isFastFling(float xvel, float yvel);

    public abstract boolean isReleaseBeyondThreshold(View view, float velocity);
}
