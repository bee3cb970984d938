/*
 * One entry of the home feed's new-episode list. Every field is private with a getter and no
 * setter, so nothing in this class changes the values once they are filled.
 */
package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * A newly added episode as the home feed lists it.
 */
public class NewEpisode implements ListItem {
    private int releaseID;
    /**
     * A numeric code, paired with translationTitle as its display text.
     */
    private int translationType;
    private String name;
    /**
     * The episode is held as text and never parsed into a number here.
     */
    private String episode;
    private String preview;
    private String translationTitle;

    public NewEpisode() {
    }

    public int getReleaseID() {
        return releaseID;
    }

    public int getTranslationType() {
        return translationType;
    }

    public String getName() {
        return name;
    }

    public String getEpisode() {
        return episode;
    }

    public String getPreview() {
        return preview;
    }

    public String getTranslationTitle() {
        return translationTitle;
    }
}
