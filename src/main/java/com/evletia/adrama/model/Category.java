package com.evletia.adrama.model;

import adapter.ListItem;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * A row of the home feed. type says what items holds (releases, episodes, posters, rooms, lists);
 * the items stay JSON until the row is built. tabs, when present, each hold their own items.
 */
public class Category implements ListItem {
    private String id;
    private String title;
    private String type;
    private String orientation;
    private boolean more;
    private int total;
    private JsonElement items;
    private List<Tab> tabs;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean getMore() {
        return more;
    }

    public int getTotal() {
        return total;
    }

    public JsonElement getItems() {
        return items;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
