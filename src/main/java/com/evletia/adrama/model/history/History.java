/*
 * Holds one viewing-history entry. The release id, name and poster are fixed at construction,
 * while the last-watched episode, translation and time can be replaced through the setters when
 * the user watches again.
 */
package com.evletia.adrama.model.history;

import adapter.ListItem;

/**
 * A release in the viewing history with the episode and translation last watched and when
 * (updatedAt, "yyyy-MM-dd HH:mm:ss" UTC).
 */
public class History implements ListItem {
    private int releaseID;
    private String name;
    private String episodeTitle;
    private String translationTitle;
    /**
     * Kept as text. Because the yyyy-MM-dd HH:mm:ss form is fixed-width, comparing two values as
     * strings gives the same order as comparing the times.
     */
    private String updatedAt;
    private String poster;

    /**
     * Leaves every field at 0 or null until something fills it.
     */
    public History() {
    }

    public History(int releaseID, String name, String episodeTitle, String translationTitle, String updatedAt, String poster) {
        this.releaseID = releaseID;
        this.name = name;
        this.episodeTitle = episodeTitle;
        this.translationTitle = translationTitle;
        this.updatedAt = updatedAt;
        this.poster = poster;
    }

    public int getReleaseID() {
        return releaseID;
    }

    public String getName() {
        return name;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getTranslationTitle() {
        return translationTitle;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPoster() {
        return poster;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setTranslationTitle(String translationTitle) {
        this.translationTitle = translationTitle;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
