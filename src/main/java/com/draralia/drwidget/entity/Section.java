package com.draralia.drwidget.entity;

/**
 * A favourites section (table sections of the internal database): its name and id. The versions
 * screen also uses it as a pair of a group id, kept as text in the name, and a section id.
 */
public class Section {

    private final String name;
    private final int id;

    public Section(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The fast scroller labels its sections with this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
