/*
 * The rating and vote counters of a release, in a form that can be sent through a Parcel. The
 * average and the user's vote have setters. Each star counter can go up or down by one, while the
 * total can only go up. Nothing here recomputes the average from the counters.
 */
package com.evletia.adrama.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The star rating of a release: the average, the number of votes in all and per star, and the
 * user's own vote (0 when none).
 */
public class Rating implements Parcelable {
    /**
     * The creator Parcelable needs. It rebuilds a Rating through the constructor that reads from a
     * Parcel.
     */
    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    /**
     * The average, set from outside through setRating and never derived from the five counters.
     */
    private float rating;
    private int voteCount;
    private int voteOneCount;
    private int voteTwoCount;
    private int voteThreeCount;
    private int voteFourCount;
    private int voteFiveCount;
    /**
     * The star the user chose, from 1 to 5, or 0 when the user has not voted.
     */
    private int voted;

    public Rating() {
    }

    /**
     * The reads match writeToParcel field by field: the float first, then seven ints in the same
     * order.
     */
    protected Rating(Parcel in) {
        rating = in.readFloat();
        voteCount = in.readInt();
        voteOneCount = in.readInt();
        voteTwoCount = in.readInt();
        voteThreeCount = in.readInt();
        voteFourCount = in.readInt();
        voteFiveCount = in.readInt();
        voted = in.readInt();
    }

    public float getRating() {
        return rating;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getVoteOneCount() {
        return voteOneCount;
    }

    public int getVoteTwoCount() {
        return voteTwoCount;
    }

    public int getVoteThreeCount() {
        return voteThreeCount;
    }

    public int getVoteFourCount() {
        return voteFourCount;
    }

    public int getVoteFiveCount() {
        return voteFiveCount;
    }

    public int getVoted() {
        return voted;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }

    /**
     * The total has no matching decrement. A caller moving a vote between stars changes only the
     * star counters, while a first vote also raises this one.
     */
    public void incRatingVoteCount() {
        voteCount++;
    }

    public void incRatingVoteOneCount() {
        voteOneCount++;
    }

    /**
     * Nothing stops a counter from going below zero. Calling this at 0 leaves it at -1.
     */
    public void decRatingVoteOneCount() {
        voteOneCount--;
    }

    public void incRatingVoteTwoCount() {
        voteTwoCount++;
    }

    public void decRatingVoteTwoCount() {
        voteTwoCount--;
    }

    public void incRatingVoteThreeCount() {
        voteThreeCount++;
    }

    public void decRatingVoteThreeCount() {
        voteThreeCount--;
    }

    /**
     * Example: a user changes a vote from 2 to 4. decRatingVoteTwoCount and incRatingVoteFourCount
     * keep the per-star counts matching, and voteCount stays as it was.
     */
    public void incRatingVoteFourCount() {
        voteFourCount++;
    }

    public void decRatingVoteFourCount() {
        voteFourCount--;
    }

    public void incRatingVoteFiveCount() {
        voteFiveCount++;
    }

    public void decRatingVoteFiveCount() {
        voteFiveCount--;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: rating, voteCount, the
        // counters from one to five, then voted.
        dest.writeFloat(rating);
        dest.writeInt(voteCount);
        dest.writeInt(voteOneCount);
        dest.writeInt(voteTwoCount);
        dest.writeInt(voteThreeCount);
        dest.writeInt(voteFourCount);
        dest.writeInt(voteFiveCount);
        dest.writeInt(voted);
    }
}
