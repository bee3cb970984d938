/*
 * Carries one translation order for display and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the six fields and the Parcel constructor reads them back, so
 * the two must keep the same order and types.
 */
package com.evletia.adrama.model.order;

import adapter.ListItem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of the user for a release to be translated; status is its state.
 */
public class Order implements ListItem, Parcelable {
    /**
     * CREATOR is the static field the Parcelable mechanism looks up by name to rebuild Order
     * objects and arrays.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    private int status;
    private String name;
    private String ename;
    private String poster;
    private String createdAt;
    private String updatedAt;

    public Order() {
    }

    /**
     * Reads in exactly the write order: status first as an int, then the five strings. Reordering
     * either side would put values into the wrong fields.
     */
    protected Order(Parcel in) {
        status = in.readInt();
        name = in.readString();
        ename = in.readString();
        poster = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public String getPoster() {
        return poster;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeString(poster);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
