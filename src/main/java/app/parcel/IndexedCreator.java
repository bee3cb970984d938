package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ParcelableLong;
import app.sidesheet.SideSheetSavedState;

/**
 * The Parcelable creator of the copied library classes, folded into one class with an int kind (as the optimizer
 * folded them): 13 reads an app.sidesheet.SideSheetSavedState (with the class loader of its parent state), 29 an
 * app.model.ParcelableLong (one long).
 */
@SuppressWarnings("rawtypes")
public final class IndexedCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 13:
                return new SideSheetSavedState(source, loader);
            default:
                return new ParcelableLong(source.readLong());
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 13:
                return new SideSheetSavedState[size];
            default:
                return new ParcelableLong[size];
        }
    }
}
