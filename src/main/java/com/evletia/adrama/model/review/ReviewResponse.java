/*
 * Wraps one page of reviews. totalPages and totalResults let a caller decide whether more pages
 * remain: after page 2 with totalPages 3, one page is still to load.
 */
package com.evletia.adrama.model.review;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * A page of reviews with the paging counts.
 */
public class ReviewResponse extends BaseResponse {
    private List<Review> items;
    private int totalPages;
    private int totalResults;

    public ReviewResponse() {
    }

    public List<Review> getItems() {
        return items;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
