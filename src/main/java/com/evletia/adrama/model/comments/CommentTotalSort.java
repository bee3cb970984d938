package com.evletia.adrama.model.comments;

/**
 * The header row of a comment list with the total and the sort order.
 */
public class CommentTotalSort extends Comment {
    public CommentTotalSort() {
    }
}
