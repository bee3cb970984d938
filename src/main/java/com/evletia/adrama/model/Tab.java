package com.evletia.adrama.model;

import com.google.gson.JsonElement;

/**
 * A tab of a home-feed row with its own items (JSON, parsed when the tab is shown).
 */
public class Tab {
    private int id;
    private String title;
    private JsonElement items;

    public Tab() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public JsonElement getItems() {
        return items;
    }
}
