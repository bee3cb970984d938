/*
 * Progress on one episode, kept as a plain value object. Only position and progress can change
 * after construction, and releaseID has no getter here.
 */
package com.evletia.adrama.model;

/**
 * A watched episode as EpisodeDatabase keeps it (table episodes_viewed): position (ms) and
 * progress (percent).
 */
public class EpisodeViewed {
    private int releaseID;
    private String episodeID;
    /**
     * The playback position in milliseconds, for example 90000 for one and a half minutes.
     */
    private long time;
    /**
     * A percentage from 0 to 100 of the episode watched, kept apart from time so each can be
     * updated on its own.
     */
    private int progress;

    public EpisodeViewed(int releaseID, String episodeID, long time, int progress) {
        this.releaseID = releaseID;
        this.episodeID = episodeID;
        this.time = time;
        this.progress = progress;
    }

    public String getEpisodeID() {
        return episodeID;
    }

    public long getTime() {
        return time;
    }

    public int getProgress() {
        return progress;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
