/*
 * One entry of the user's custom lists, kept as a list item that can also travel in a Parcel, for
 * example in a Bundle. Its four fields are read-only once filled. The constructor that takes a
 * Parcel and writeToParcel have to handle the same fields in the same order.
 */
package com.evletia.adrama.model;

import adapter.ListItem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A custom list of the user in the list chooser: isPrivate marks a private list, selected tells
 * that the release asked about is in it.
 */
public class CustomListShort implements ListItem, Parcelable {
    /**
     * Parcelable needs this static creator to rebuild objects. It calls the constructor that reads
     * from the Parcel, and newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<CustomListShort> CREATOR = new Parcelable.Creator<CustomListShort>() {
        @Override
        public CustomListShort createFromParcel(Parcel in) {
            return new CustomListShort(in);
        }

        @Override
        public CustomListShort[] newArray(int size) {
            return new CustomListShort[size];
        }
    };

    private String id;
    private String title;
    private boolean isPrivate;
    private boolean selected;

    public CustomListShort() {
    }

    /**
     * The reads follow writeToParcel's order exactly: id, title, isPrivate, selected. If the two
     * orders differ, the values land in the wrong fields.
     */
    protected CustomListShort(Parcel in) {
        id = in.readString();
        title = in.readString();
        // A flag travels as an int. Any value other than 0 reads back as true, so 1 gives true and
        // 0 gives false.
        isPrivate = in.readInt() != 0;
        selected = in.readInt() != 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // The booleans are written as 1 or 0 so that the constructor's != 0 test turns them back
        // into the same values.
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
    }
}
