package com.draralia.drwidget.db;

/**
 * A name with its description, as the price lookups read them from tables xs and d.
 */
public class DBKeyValueHelper {

    private final String name;
    private final String description;

    public DBKeyValueHelper(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
