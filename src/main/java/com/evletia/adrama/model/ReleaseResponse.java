package com.evletia.adrama.model;

import java.util.List;

/**
 * A page of releases. totalResults is the size of the whole list, or -1 when the server leaves the
 * count the client already has unchanged.
 */
public class ReleaseResponse extends BaseResponse {
    private int totalResults;
    private List<Release> items;

    public ReleaseResponse() {
    }

    public int getTotalResults() {
        return totalResults;
    }

    public List<Release> getItems() {
        return items;
    }
}
