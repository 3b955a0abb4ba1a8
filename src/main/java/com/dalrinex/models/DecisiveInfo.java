package com.dalrinex.models;

/**
 * One info line of a recommendation card: HTML text and the URL of its icon.
 */
public class DecisiveInfo {

    private final String text;
    private final String icon;

    public DecisiveInfo(final String text, final String icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
