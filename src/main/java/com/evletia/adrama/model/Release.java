/*
 * A catalogue release used both as a list row and as a Parcelable for passing between screens.
 * Nineteen fields go through the Parcel in one fixed order. episodes and time may be null, so they
 * go through writeValue and readValue. Only the four pieces of user state have setters.
 */
package com.evletia.adrama.model;

import adapter.ListItem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A release (drama) as the catalogue lists it. episodes and time (minutes) are null when unknown;
 * isFavorite, watchList (0 none, 1..5 the lists) and similarVoted (0, 1 agreed, 2 disagreed) are
 * the user's state.
 */
public class Release implements ListItem, Parcelable {
    /**
     * Parcelable needs this static creator. It calls the constructor that reads from a Parcel.
     */
    public static final Parcelable.Creator<Release> CREATOR = new Parcelable.Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel in) {
            return new Release(in);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };

    private int id;
    private String name;
    private String ename;
    private String poster;
    private String production;
    private String genre;
    private String category;
    private String updatedAt;
    private String updatedMsg;
    private int year;
    private int status;
    private int restrict;
    private int similarVoteCount;
    private int similarVoted;
    private int translateCompleted;
    private int watchList;
    /**
     * An int and not a boolean, read through the getter isFavorite. 0 means it is not a favourite.
     */
    private int isFavorite;
    /**
     * An Integer so that null can mean unknown. A plain int would turn null into 0.
     */
    private Integer episodes;
    private Integer time;

    public Release() {
    }

    /**
     * The read order matches writeToParcel: the nine strings after id, then eight ints, then the
     * two nullable values.
     */
    protected Release(Parcel in) {
        id = in.readInt();
        name = in.readString();
        ename = in.readString();
        poster = in.readString();
        production = in.readString();
        genre = in.readString();
        category = in.readString();
        updatedAt = in.readString();
        updatedMsg = in.readString();
        year = in.readInt();
        status = in.readInt();
        restrict = in.readInt();
        similarVoteCount = in.readInt();
        similarVoted = in.readInt();
        translateCompleted = in.readInt();
        watchList = in.readInt();
        isFavorite = in.readInt();
        // readValue returns what writeValue stored, so null comes back as null and a count of 12
        // comes back as Integer 12. readInt could not carry null.
        episodes = (Integer) in.readValue(Integer.class.getClassLoader());
        time = (Integer) in.readValue(Integer.class.getClassLoader());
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

    public String getPoster() {
        return poster;
    }

    public String getProduction() {
        return production;
    }

    public String getGenre() {
        return genre;
    }

    public String getCategory() {
        return category;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedMsg() {
        return updatedMsg;
    }

    public int getYear() {
        return year;
    }

    public int getStatus() {
        return status;
    }

    public int getRestrict() {
        return restrict;
    }

    public int getSimilarVoteCount() {
        return similarVoteCount;
    }

    public int getSimilarVoted() {
        return similarVoted;
    }

    public int getTranslateCompleted() {
        return translateCompleted;
    }

    public int getWatchList() {
        return watchList;
    }

    /**
     * This returns the stored int, so callers compare it with 0 rather than treating it as a
     * boolean.
     */
    public int isFavorite() {
        return isFavorite;
    }

    public Integer getEpisodes() {
        return episodes;
    }

    public Integer getTime() {
        return time;
    }

    /**
     * The four setters cover only user state: favourite, similar-vote count, similar vote and
     * watch list. The catalogue data keeps the values it was filled with.
     */
    public void setFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setSimilarVoteCount(int similarVoteCount) {
        this.similarVoteCount = similarVoteCount;
    }

    /**
     * Uses the codes from the class comment: 0 for no vote, 1 for agreed, 2 for disagreed.
     */
    public void setSimilarVoted(int similarVoted) {
        this.similarVoted = similarVoted;
    }

    /**
     * 0 takes the release off every list, and 1 to 5 picks one of the watch lists.
     */
    public void setWatchList(int watchList) {
        this.watchList = watchList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must keep step with the Parcel constructor, because a Parcel carries no field
     * names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeString(poster);
        dest.writeString(production);
        dest.writeString(genre);
        dest.writeString(category);
        dest.writeString(updatedAt);
        dest.writeString(updatedMsg);
        dest.writeInt(year);
        dest.writeInt(status);
        dest.writeInt(restrict);
        dest.writeInt(similarVoteCount);
        dest.writeInt(similarVoted);
        dest.writeInt(translateCompleted);
        dest.writeInt(watchList);
        dest.writeInt(isFavorite);
        // writeValue handles the null case that writeInt could not, marking null apart from a real
        // number.
        dest.writeValue(episodes);
        dest.writeValue(time);
    }
}
