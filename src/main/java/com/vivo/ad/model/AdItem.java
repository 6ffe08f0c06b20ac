/*
 * A small value holder whose duration is fixed at construction, while text and maxLength can be
 * replaced.
 */
package com.vivo.ad.model;

/**
 * One slot of an ad's play config: how long it lasts, its text and the text's longest length.
 */
public class AdItem {
    private final int duration;
    private String text;
    /**
     * Stored only; this class never compares text against it.
     */
    private int maxLength;

    public AdItem(int duration, String text, int maxLength) {
        this.duration = duration;
        this.text = text;
        this.maxLength = maxLength;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
