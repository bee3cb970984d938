/*
 * Holds one cast or crew member with the role they play, and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel writes id, then six strings, and the Parcel
 * constructor reads them in the same order, so both sides must change together. setRoleName is the
 * only setter, so the role text is the one field that can be replaced after creation.
 */
package com.evletia.adrama.model.staff;

import adapter.ListItem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person of the cast or crew with the role played in the release.
 */
public class Person implements ListItem, Parcelable {
    /**
     * Rebuilds Person objects through the Parcel constructor; newArray only allocates the array.
     */
    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    private int id;
    private String name;
    private String ename;
    private String roleName;
    private String roleEname;
    private String roleType;
    private String photo;

    public Person() {
    }

    protected Person(Parcel in) {
        id = in.readInt();
        name = in.readString();
        ename = in.readString();
        roleName = in.readString();
        roleEname = in.readString();
        roleType = in.readString();
        photo = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleEname() {
        return roleEname;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not read, so the output is the same whichever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeString(roleName);
        dest.writeString(roleEname);
        dest.writeString(roleType);
        dest.writeString(photo);
    }
}
