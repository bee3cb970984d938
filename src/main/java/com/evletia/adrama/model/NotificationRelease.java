/*
 * A notification about a release. id and viewed come from Notification, and the fields here are
 * read-only display data.
 */
package com.evletia.adrama.model;

/**
 * A notification about a release (a new episode or translation).
 */
public class NotificationRelease extends Notification {
    private int releaseId;
    private String title;
    private String subtitle;
    /**
     * A date as text, shown as it comes without being parsed.
     */
    private String date;
    private String releasePoster;

    public NotificationRelease() {
    }

    public int getReleaseId() {
        return releaseId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getReleasePoster() {
        return releasePoster;
    }
}
