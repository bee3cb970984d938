/*
 * One message in a watch-together room. Only the deleted flag can change after filling, and the
 * other fields are read-only.
 */
package com.evletia.adrama.model.chat;

import adapter.ListItem;

/**
 * A chat message of a watch-together room; deleted is 1 once a moderator removed it.
 */
public class ChatMessage implements ListItem {
    private String username;
    private String text;
    private String date;
    private String avatar;
    /**
     * The message this one replies to, held as text. It may be null when the message replies to
     * nothing.
     */
    private String replyFor;
    private int deleted;

    public ChatMessage() {
    }

    public String getUsername() {
        return username;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReplyFor() {
        return replyFor;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * Takes any int. The class comment treats 1 as removed, so a caller sets 1 to hide a message
     * that was already shown.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
