package com.evletia.adrama.model.together;

import adapter.ListItem;

/**
 * The header row of the room list.
 */
public class RoomTotal implements ListItem {
    private String info;

    public RoomTotal() {
    }

    public RoomTotal(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
