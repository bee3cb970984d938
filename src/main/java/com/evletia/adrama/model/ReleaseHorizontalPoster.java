package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * A wide poster of the home feed that opens a release.
 */
public class ReleaseHorizontalPoster implements ListItem {
    private int id;
    private String title;
    private String stitle;
    private String image;

    public ReleaseHorizontalPoster() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStitle() {
        return stitle;
    }

    public String getImage() {
        return image;
    }
}
