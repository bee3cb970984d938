package com.evletia.adrama.model.comments;

/**
 * The "show replies" row under a comment whose replies are not all loaded.
 */
public class CommentShowReplies extends Comment {
    private int commentId;

    public CommentShowReplies(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }
}
