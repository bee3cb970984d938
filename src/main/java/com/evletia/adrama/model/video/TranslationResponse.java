/*
 * Wraps the translations of one episode as an ArrayList. Because Translation is Parcelable, a
 * caller can pass the list straight to Bundle methods that take an ArrayList of Parcelable.
 */
package com.evletia.adrama.model.video;

import com.evletia.adrama.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The translations (video sources) of one episode.
 */
public class TranslationResponse extends BaseResponse {
    private ArrayList<Translation> translations;

    public TranslationResponse() {
    }

    public ArrayList<Translation> getTranslations() {
        return translations;
    }
}
