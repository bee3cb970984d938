/*
 * Holds one episode's download record: identifiers and titles for display, plus progress, status
 * and byte counts that the setters update as the download advances. The constructor takes no
 * length, so length stays 0 until setLength is called. viewed starts at the constructor value and
 * setIsViewed can only move it to true.
 */
package com.evletia.adrama.model.download;

import adapter.ListItem;

/**
 * A downloaded (or downloading) episode as EpisodeDatabase keeps it (table downloads). status is
 * the download state, progress the percent done, downloaded and length the bytes; viewed tells
 * that it was played locally.
 */
public class EpisodeDownload implements ListItem {
    private int releaseID;
    private String releaseTitle;
    private String episodeID;
    private int episodeNumber;
    private String translationTitle;
    private float progress;
    private int status;
    /**
     * downloaded and length are long so byte counts above 2 GiB fit. progress is not computed from
     * them here, so callers must keep all three in step.
     */
    private long downloaded;
    private long length;
    private boolean viewed;

    /**
     * progress arrives as an int and widens to the float field: passing 42 stores 42.0f, and later
     * setProgress calls can hold fractions.
     */
    public EpisodeDownload(int releaseID, String releaseTitle, String episodeID, int episodeNumber, String translationTitle,
            int progress, int status, long downloaded, boolean viewed) {
        this.releaseID = releaseID;
        this.releaseTitle = releaseTitle;
        this.episodeID = episodeID;
        this.episodeNumber = episodeNumber;
        this.translationTitle = translationTitle;
        this.progress = progress;
        this.status = status;
        this.downloaded = downloaded;
        this.viewed = viewed;
    }

    public int getReleaseID() {
        return releaseID;
    }

    public String getReleaseTitle() {
        return releaseTitle;
    }

    public String getEpisodeID() {
        return episodeID;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getTranslationTitle() {
        return translationTitle;
    }

    public float getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getLength() {
        return length;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * No method here clears the flag once it is set.
     */
    public void setIsViewed() {
        viewed = true;
    }
}
