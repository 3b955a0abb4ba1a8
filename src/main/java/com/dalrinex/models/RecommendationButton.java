package com.dalrinex.models;

/**
 * A button of a recommendation card. The value is the button's text; an expired button is
 * disabled.
 */
public class RecommendationButton {

    private final String action;
    private final String value;
    private final String meta;
    private final boolean isExpired;

    public RecommendationButton(final String action, final String value, final String meta, final boolean isExpired) {
        this.action = action;
        this.value = value;
        this.meta = meta;
        this.isExpired = isExpired;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getMeta() {
        return meta;
    }

    public boolean getIsExpired() {
        return isExpired;
    }
}
