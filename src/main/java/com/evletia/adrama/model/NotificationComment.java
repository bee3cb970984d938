/*
 * A reply notification. id, viewed and setViewed come from Notification, and this class adds the
 * release, episode and parent comment the reply concerns, plus what a row shows.
 */
package com.evletia.adrama.model;

/**
 * A notification about a reply to the user's comment.
 */
public class NotificationComment extends Notification {
    private int releaseId;
    /**
     * This id and commentParentId are numbers, like releaseId, and point to where the reply sits.
     */
    private int episodeId;
    private int commentParentId;
    private String title;
    private String commentText;
    /**
     * The date stays as the server's text and is not parsed here.
     */
    private String date;
    private String releaseName;
    private String releasePoster;
    private String userAvatar;

    public NotificationComment() {
    }

    public int getReleaseId() {
        return releaseId;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getCommentParentId() {
        return commentParentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getDate() {
        return date;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleasePoster() {
        return releasePoster;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
