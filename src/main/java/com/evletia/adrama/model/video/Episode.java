/*
 * Holds one episode of a season together with the user's watch state. viewed, progress, time and
 * commentsCount have setters, so the client can update them after playback or commenting, while
 * the descriptive fields stay as received.
 */
package com.evletia.adrama.model.video;

import adapter.ListItem;

/**
 * An episode of a season with the user's state: viewed (1 once watched), progress (percent) and
 * time (position in ms). sId is the video source; id is numeric text.
 */
public class Episode implements ListItem {
    /**
     * id is text even though it is numeric, so compare ids with equals rather than ==.
     */
    private String id;
    private String title;
    private String subtitle;
    private String image;
    private int number;
    private int sId;
    private int translationType;
    private int viewed;
    private int progress;
    private int commentsCount;
    /**
     * Position in milliseconds. progress is stored separately and is not derived from time here,
     * so setTime and setProgress must both be called to keep them in step.
     */
    private long time;

    public Episode() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public int getNumber() {
        return number;
    }

    public int getSId() {
        return sId;
    }

    public int getTranslationType() {
        return translationType;
    }

    public int getViewed() {
        return viewed;
    }

    public int getProgress() {
        return progress;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public long getTime() {
        return time;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }
}
