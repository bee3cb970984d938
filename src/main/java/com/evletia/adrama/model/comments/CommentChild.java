package com.evletia.adrama.model.comments;

/**
 * A reply shown under its parent comment: a copy of the reply.
 */
public class CommentChild extends Comment {
    public CommentChild(Comment comment) {
        super(comment);
    }
}
