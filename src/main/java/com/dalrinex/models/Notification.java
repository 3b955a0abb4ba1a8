package com.dalrinex.models;

/**
 * A notification stored in the SDK's database; the side menu's badge shows how many there are.
 */
public class Notification {

    private Long id;
    private String text;

    public Notification(final Long id, final String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
