package com.evletia.adrama.model.review;

/**
 * A spoiler of a review text: where its title starts in the shown text, the length of the title
 * and the hidden text.
 */
public class Spoiler {
    private int startTitle;
    private int lengthTitle;
    private String text;

    public Spoiler() {
    }

    public Spoiler(int startTitle, int lengthTitle, String text) {
        this.startTitle = startTitle;
        this.lengthTitle = lengthTitle;
        this.text = text;
    }

    public int getStartTitle() {
        return startTitle;
    }

    public int getLengthTitle() {
        return lengthTitle;
    }

    public String getText() {
        return text;
    }

    public void setStartTitle(int startTitle) {
        this.startTitle = startTitle;
    }
}
