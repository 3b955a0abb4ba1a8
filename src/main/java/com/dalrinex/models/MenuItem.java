/*
 * Immutable side menu entry that pairs a numeric id with the row's title.
 */
package com.dalrinex.models;

public class MenuItem {

    private final int id;
    private final String title;

    public MenuItem(final int id, final String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
