/*
 * The extra data of a release's details, read from a reply. It holds the counters, the
 * description, the tags, a nested Rating and the screenshots. commentsCount, reviewsCount and
 * watchList can be changed after filling, and every other field is read-only here.
 */
package com.evletia.adrama.model;

import java.util.List;

/**
 * The details of a release: description (HTML), tags (comma-separated), rating, screenshots and
 * the counters of bookmarks, comments, reviews and of each watch list. reviewID is the user's own
 * review (0 when none).
 */
public class ReleaseInfo {
    private int bookmarksCount;
    private int commentsCount;
    private int reviewID;
    private int reviewsCount;
    /**
     * There is one counter for each of the five watch lists, matching the watch-list codes 1 to 5
     * that Release uses.
     */
    private int watchList1Count;
    private int watchList2Count;
    private int watchList3Count;
    private int watchList4Count;
    private int watchList5Count;
    private String description;
    /**
     * One comma-separated string. Any splitting into separate tags happens outside this class.
     */
    private String tags;
    /**
     * A nested Rating with its own average, per-star counters and the user's vote, so vote changes
     * happen on that object.
     */
    private Rating rating;
    private List<Screenshot> screenshots;
    private int watchList;

    public ReleaseInfo() {
    }

    public int getBookmarksCount() {
        return bookmarksCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getReviewID() {
        return reviewID;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public int getWatchList1Count() {
        return watchList1Count;
    }

    public int getWatchList2Count() {
        return watchList2Count;
    }

    public int getWatchList3Count() {
        return watchList3Count;
    }

    public int getWatchList4Count() {
        return watchList4Count;
    }

    public int getWatchList5Count() {
        return watchList5Count;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public Rating getRating() {
        return rating;
    }

    public List<Screenshot> getScreenshots() {
        return screenshots;
    }

    /**
     * A caller can replace this counter once it knows a new total, without refilling the whole
     * object.
     */
    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public void setWatchList(int watchList) {
        this.watchList = watchList;
    }
}
