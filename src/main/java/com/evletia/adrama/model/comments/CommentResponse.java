package com.evletia.adrama.model.comments;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * A page of comments. totalPages is -1 when no header is to be shown; reverse tells that the list
 * is in reverse order.
 */
public class CommentResponse extends BaseResponse {
    private List<Comment> items;
    private boolean reverse;
    private int totalPages;
    private int totalResults;

    public CommentResponse() {
    }

    public List<Comment> getItems() {
        return items;
    }

    public boolean getReverse() {
        return reverse;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
