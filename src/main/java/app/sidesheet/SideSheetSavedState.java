package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.parcel.IndexedCreator;
import app.savedstate.BaseSavedState;

import app.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends BaseSavedState {
    /**
     * Builds instances through IndexedCreator, which reads them back from a parcel.
     */
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new IndexedCreator(13);
    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read after the superclass has consumed its part, matching the write order in
        // writeToParcel.
        this.state = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Super state first, then the int; changing this order breaks reading.
        out.writeParcelable(this.superState, flags);
        out.writeInt(this.state);
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior sheet) {
        super(superState);
        // Captures the behavior's current i value when state is saved.
        this.state = sheet.i;
    }
}
