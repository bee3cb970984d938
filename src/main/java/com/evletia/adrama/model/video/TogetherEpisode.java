package com.evletia.adrama.model.video;

import adapter.ListItem;

/**
 * An episode as the watch-together room passes it around.
 */
public class TogetherEpisode implements ListItem {
    private String id;
    private String title;
    private String subtitle;

    public TogetherEpisode() {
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
}
