package com.evletia.adrama.model;

/**
 * How much a translation of a release is watched: views (as text) and the share in percent.
 */
public class TranslationsStat {
    private double percentage;
    private int translationType;
    private String translationTitle;
    private String views;

    public TranslationsStat() {
    }

    public double getPercentage() {
        return percentage;
    }

    public int getTranslationType() {
        return translationType;
    }

    public String getTranslationTitle() {
        return translationTitle;
    }

    public String getViews() {
        return views;
    }
}
