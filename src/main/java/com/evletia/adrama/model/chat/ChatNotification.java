package com.evletia.adrama.model.chat;

import adapter.ListItem;

/**
 * A notice line of the room chat (someone joined, the episode changed ...).
 */
public class ChatNotification implements ListItem {
    private String text;
    private String date;

    public ChatNotification() {
    }

    public ChatNotification(String text, String date) {
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
