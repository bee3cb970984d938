package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * A custom list as the home feed shows it: title, subtitle (stitle), text (ttitle) and cover
 * image.
 */
public class CustomList implements ListItem {
    private String id;
    private String title;
    private String stitle;
    private String ttitle;
    private String image;

    public CustomList() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStitle() {
        return stitle;
    }

    public String getTtitle() {
        return ttitle;
    }

    public String getImage() {
        return image;
    }
}
