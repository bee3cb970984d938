/*
 * Wraps a Bundle as a safe-parcelable object: writeToParcel writes the extras as field 2 inside an
 * object header, and CREATOR, a w7.t_2 built with 28, is the static creator that Parcelable uses
 * for reading. The helper map is not written by writeToParcel.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public androidx.collection.ArrayMap helper;
    public final Bundle extras;
    public static final Parcelable.Creator<SavedStateParcel> CREATOR = new w7.t_2(28);

    public SavedStateParcel(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, 2, this.extras, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
