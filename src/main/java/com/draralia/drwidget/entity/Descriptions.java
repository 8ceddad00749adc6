package com.draralia.drwidget.entity;

import java.util.ArrayList;

/**
 * The description pages of one drug group with index-based access; order is insertion order,
 * which is the order of the pages.
 */
public class Descriptions {
    private final ArrayList<Description> table;

    public Descriptions() {
        this.table = new ArrayList<>();
    }

    public int Size() {
        return table.size();
    }

    public void Insert(Description elem) {
        table.add(elem);
    }

    public Description Get(int index) {
        // An index outside 0..Size()-1 throws IndexOutOfBoundsException.
        return table.get(index);
    }
}
