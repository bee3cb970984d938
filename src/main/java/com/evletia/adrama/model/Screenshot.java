package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * A screenshot of a release.
 */
public class Screenshot implements ListItem {
    private String url;

    public Screenshot() {
    }

    public String getUrl() {
        return url;
    }
}
