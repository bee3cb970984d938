package com.evletia.adrama.model;

import java.util.List;

/**
 * The home feed: its rows (categories) in display order.
 */
public class CategoryResponse extends BaseResponse {
    private List<Category> categories;

    public CategoryResponse() {
    }

    public List<Category> getCategories() {
        return categories;
    }
}
