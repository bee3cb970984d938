// Stand-in for a play-services Parcelable creator (SafeParcelable creators folded into one class with an int kind, not
// served under this name). Kind 28 reads the app's SavedStateParcel: its extras bundle in field 2.
package w7;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.ui.SavedStateParcel;

public final class t_2 implements Parcelable.Creator<SavedStateParcel> {
    public final int kind;

    public t_2(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedStateParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 2) {
                extras = SafeParcelReader.createBundle(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SavedStateParcel(extras);
    }

    @Override
    public SavedStateParcel[] newArray(int size) {
        return new SavedStateParcel[size];
    }
}
