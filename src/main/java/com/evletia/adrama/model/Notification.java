package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * A notification of the user; the release and comment notifications extend it. id is the server's
 * (marking one viewed names it); viewed is 1 once it was seen.
 */
public class Notification implements ListItem {
    private int id;
    private int viewed;

    public Notification() {
    }

    public int getId() {
        return id;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed() {
        viewed = 1;
    }
}
