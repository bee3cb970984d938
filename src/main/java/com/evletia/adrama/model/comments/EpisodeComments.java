package com.evletia.adrama.model.comments;

import adapter.ListItem;

/**
 * An episode of a release with the number of its comments; id is the episode id.
 */
public class EpisodeComments implements ListItem {
    private String id;
    private String title;
    private int commentsCount;

    public EpisodeComments() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }
}
