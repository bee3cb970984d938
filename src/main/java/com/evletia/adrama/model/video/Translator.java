/*
 * Holds a translator's id and title; with no setters here, the empty constructor leaves them 0 and
 * null until something fills them.
 */
package com.evletia.adrama.model.video;

import adapter.ListItem;

/**
 * A translator (dubbing team).
 */
public class Translator implements ListItem {
    private int id;
    private String title;

    public Translator() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
