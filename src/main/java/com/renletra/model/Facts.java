/*
 * Holds one fact's id, title and description, fixed at construction, plus a favourite flag that
 * setFavourite can change later. toString shows id, title and the flag.
 */
package com.renletra.model;

public class Facts {

    private String id;
    private String title;
    private String description;
    /**
     * Only mirrors the favourites table. FactDetailActivity sets it when its box changes but reads
     * the table, not this flag, to check the box.
     */
    private boolean favourite;

    public Facts(String id, String title, String description, boolean favourite) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.favourite = favourite;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public String toString() {
        return "Facts{id=" + id + ", title=" + title + ", favourite=" + favourite + "}";
    }
}
