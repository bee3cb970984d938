package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateParcel extends x7.a_2 {
    public s.e_2 helper;
    public final Bundle extras;
    /**
     * Must match the fields written below.
     */
    public static final Parcelable.Creator<SavedStateParcel> CREATOR = new w7.t_2(28);

    public SavedStateParcel(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = h7.f0_2.u0(parcel, 20293);
        // Only extras goes into field 2; helper is not written.
        h7.f0_2.n0(parcel, 2, this.extras);
        h7.f0_2.z0(parcel, header);
    }
}
