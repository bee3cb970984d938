package com.evletia.adrama.model;

import java.util.List;

/**
 * The user's custom lists, each telling whether the release asked about is in it.
 */
public class CustomListShortResponse extends BaseResponse {
    private List<CustomListShort> items;

    public CustomListShortResponse() {
    }

    public List<CustomListShort> getItems() {
        return items;
    }
}
