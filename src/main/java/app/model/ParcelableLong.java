/*
 * Immutable Parcelable that holds one long. It is equal to and hashed by that value, and it is
 * written to a Parcel as that single long.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IndexedCreator;

public final class ParcelableLong implements Parcelable {

    /**
     * Reading from a Parcel goes through IndexedCreator built with 29, while writeToParcel below
     * writes only the long.
     */
    public static final Parcelable.Creator<ParcelableLong> CREATOR = new IndexedCreator(29);

    /**
     * Shared instance holding 0L.
     */
    public static final ParcelableLong EMPTY = new ParcelableLong(0L);

    public final long value;

    public ParcelableLong(long data) {
        value = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParcelableLong)) {
            return false;
        }
        return value == ((ParcelableLong) obj).value;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example, 1L << 32
        // hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
