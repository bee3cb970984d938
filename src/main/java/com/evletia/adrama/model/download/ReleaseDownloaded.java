/*
 * Holds a release's summary in the downloads list: the number of downloaded episodes and their
 * total bytes. Callers keep these in step through the setters and the inc/dec methods as episodes
 * are added or removed.
 */
package com.evletia.adrama.model.download;

import adapter.ListItem;

/**
 * A release with downloaded episodes as EpisodeDatabase keeps it (table downloaded).
 */
public class ReleaseDownloaded implements ListItem {
    private int releaseID;
    private String releaseTitle;
    private int episodesCount;
    private long totalBytesDownloaded;

    public ReleaseDownloaded(int releaseID, String releaseTitle, int episodesCount, long totalBytesDownloaded) {
        this.releaseID = releaseID;
        this.releaseTitle = releaseTitle;
        this.episodesCount = episodesCount;
        this.totalBytesDownloaded = totalBytesDownloaded;
    }

    public int getReleaseID() {
        return releaseID;
    }

    public String getReleaseTitle() {
        return releaseTitle;
    }

    public int getEpisodesCount() {
        return episodesCount;
    }

    public long getTotalBytesDownloaded() {
        return totalBytesDownloaded;
    }

    public void setEpisodesCount(int episodesCount) {
        this.episodesCount = episodesCount;
    }

    public void setTotalBytesDownloaded(long totalBytesDownloaded) {
        this.totalBytesDownloaded = totalBytesDownloaded;
    }

    /**
     * Adds one without touching totalBytesDownloaded, which callers adjust separately.
     */
    public void incEpisodesCount() {
        episodesCount++;
    }

    /**
     * Nothing here stops the count going below zero: decrementing a count of 0 gives -1.
     */
    public void decEpisodesCount() {
        episodesCount--;
    }
}
