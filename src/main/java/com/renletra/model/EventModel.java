/*
 * Holds one event's id, title and description, fixed at construction. Only title and description
 * can be read back; toString shows id and title.
 */
package com.renletra.model;

public class EventModel {

    private String id;
    private String title;
    private String description;

    public EventModel(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "EventModel{id=" + id + ", title=" + title + "}";
    }
}
