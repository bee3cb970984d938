/*
 * Adds to BaseResponse the translators a search returned; with no setter here, translators stays
 * null unless something fills the field directly.
 */
package com.evletia.adrama.model.video;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * Translators (dubbing teams) found by a search.
 */
public class TranslatorResponse extends BaseResponse {
    private List<Translator> translators;

    public TranslatorResponse() {
    }

    public List<Translator> getTranslators() {
        return translators;
    }
}
