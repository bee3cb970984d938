/*
 * Holds one watch-together room as listed: its id, watcher count, playback progress, privacy flag
 * and display texts. No field has a setter, so a changed room is replaced rather than updated.
 */
package com.evletia.adrama.model.together;

import adapter.ListItem;

/**
 * A watch-together room as the room list shows it; isPrivate is 1 for a room with a password.
 */
public class Room implements ListItem {
    private int id;
    private int watchers;
    private int videoProgress;
    private int isPrivate;
    private String name;
    private String episodeTitle;
    private String translationTitle;
    private String username;
    private String avatar;
    private String poster;

    public Room() {
    }

    public int getId() {
        return id;
    }

    public int getWatchers() {
        return watchers;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    /**
     * Returns the int flag, not a boolean, so callers compare it with 1: a value of 1 marks a
     * password-protected room.
     */
    public int isPrivate() {
        return isPrivate;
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

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPoster() {
        return poster;
    }
}
