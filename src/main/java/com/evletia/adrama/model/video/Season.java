package com.evletia.adrama.model.video;

import adapter.ListItem;

import java.util.List;

/**
 * A season of a release; episodes may be null until they are loaded.
 */
public class Season implements ListItem {
    private int id;
    private String title;
    private List<Episode> episodes;

    public Season() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
