package com.evletia.adrama.model;

import java.util.List;

/**
 * How often each translation of a release was watched.
 */
public class TranslationsStatResponse extends BaseResponse {
    private List<TranslationsStat> items;

    public TranslationsStatResponse() {
    }

    public List<TranslationsStat> getItems() {
        return items;
    }
}
