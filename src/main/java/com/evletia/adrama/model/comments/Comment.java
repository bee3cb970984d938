package com.evletia.adrama.model.comments;

import adapter.ListItem;

import java.util.List;

/**
 * A comment. child holds its first replies (shown as reply rows); color marks the author (1 gold, 2 green, above 3 red);
 * hidden is set on the client for a reported comment.
 */
public class Comment implements ListItem {
    private int id;
    private int userId;
    private int childCount;
    private int color;
    private int deleted;
    private int spoiler;
    private String text;
    private String userName;
    private String userTag;
    private String avatar;
    private String date;
    private String replyFor;
    private boolean hidden;
    private List<CommentChild> child;

    public Comment() {
    }

    /**
     * Copies every field of comment (the reply rows are built this way).
     */
    protected Comment(Comment comment) {
        id = comment.id;
        userId = comment.userId;
        childCount = comment.childCount;
        color = comment.color;
        deleted = comment.deleted;
        spoiler = comment.spoiler;
        text = comment.text;
        userName = comment.userName;
        userTag = comment.userTag;
        avatar = comment.avatar;
        date = comment.date;
        replyFor = comment.replyFor;
        hidden = comment.hidden;
        child = comment.child;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getColor() {
        return color;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getSpoiler() {
        return spoiler;
    }

    public String getText() {
        return text;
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

    public String getReplyFor() {
        return replyFor;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<CommentChild> getChild() {
        return child;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSpoiler(int spoiler) {
        this.spoiler = spoiler;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void incChildCount() {
        childCount++;
    }

    /**
     * Drops the avatar, so that the row shows the default one.
     */
    public void setDefaultAvatar() {
        avatar = null;
    }
}
