package com.evletia.adrama.model.staff;

import adapter.ListItem;

/**
 * A header row of the staff list.
 */
public class StaffTitle implements ListItem {
    private String title;

    public StaffTitle() {
    }

    public StaffTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
