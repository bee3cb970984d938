/*
 * Holds one review as it arrives and as the client edits it: counts and votes for display, the
 * text with its spoiler data, and flags such as deleted and hidden. Setters let the client rewrite
 * the text, record the user's rating vote, change the type, and adjust counts after comments are
 * added or removed. originalText and spoilers are filled on the client, and avatar can be cleared
 * so the default picture is shown.
 */
package com.evletia.adrama.model.review;

import adapter.ListItem;

import java.util.List;

/**
 * A review of a release. type is 1 positive or 2 negative; comments 1 allows comments on it;
 * helpfulVote is the user's own vote; nt is a note shown with it. originalText and spoilers are
 * set on the client from the [s]...[/s] markup of text.
 */
public class Review implements ListItem {
    private int id;
    private int userId;
    private int color;
    private int commentCount;
    /**
     * comments is the permission flag, distinct from commentCount, which is the number of
     * comments.
     */
    private int comments;
    private int deleted;
    private int dislikeCount;
    private int likeCount;
    private int helpfulVote;
    private int ratingVote;
    private int type;
    private String text;
    /**
     * originalText and text are separate fields, so setText leaves originalText unchanged.
     */
    private String originalText;
    private String userName;
    private String userTag;
    private String avatar;
    private String date;
    private String nt;
    /**
     * hidden is a client-side flag. Setting it does not change deleted or any count.
     */
    private boolean hidden;
    /**
     * Stays null unless setSpoilers has been called, so readers must check before iterating. Each
     * Spoiler's start position refers to the shown text.
     */
    private List<Spoiler> spoilers;

    public Review() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getColor() {
        return color;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getComments() {
        return comments;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getHelpfulVote() {
        return helpfulVote;
    }

    public int getRatingVote() {
        return ratingVote;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getNt() {
        return nt;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<Spoiler> getSpoilers() {
        return spoilers;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setRatingVote(int ratingVote) {
        this.ratingVote = ratingVote;
    }

    public void setSpoilers(List<Spoiler> spoilers) {
        this.spoilers = spoilers;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Drops the avatar, so that the row shows the default one.
     */
    public void setDefaultAvatar() {
        avatar = null;
    }
}
