package com.evletia.adrama.model.comments;

/**
 * The "show more" row at the end of a comment list.
 */
public class CommentShowMore extends Comment {
    public CommentShowMore() {
    }
}
