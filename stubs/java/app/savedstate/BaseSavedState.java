// Stands in for androidx.customview's AbsSavedState (customview 1.1.0, served; its super state is private there) as
// the copied side-sheet saved state (app.sidesheet.SideSheetSavedState) extends it: the real class reads and keeps the
// parent's state, and superState exposes it.
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class BaseSavedState extends AbsSavedState {
    public final Parcelable superState;

    protected BaseSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.superState = getSuperState();
    }

    protected BaseSavedState(Parcelable superState) {
        super(superState);
        this.superState = getSuperState();
    }
}
