package com.evletia.adrama.model.history;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * A page of the viewing history. totalResults is the size of the whole history.
 */
public class HistoryResponse extends BaseResponse {
    private int totalResults;
    private List<History> items;

    public HistoryResponse() {
    }

    public int getTotalResults() {
        return totalResults;
    }

    public List<History> getItems() {
        return items;
    }
}
