/*
 * Immutable holder of one suggestion string, shown as a row's text.
 */
package com.dalrinex.models;

public class Suggestion {

    private final String suggestion;

    public Suggestion(final String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
