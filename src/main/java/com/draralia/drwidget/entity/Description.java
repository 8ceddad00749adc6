package com.draralia.drwidget.entity;

/**
 * One page of a drug group's description: its caption (the page title), its text and its place
 * ix among the group's pages, as stored in the z table (gid, caption, value, ix).
 */
public class Description {
    private final String caption;
    private final String value;
    private final int ix;

    public Description(String caption, String value, int ix) {
        this.caption = caption;
        this.value = value;
        this.ix = ix;
    }

    public String getCaption() {
        return caption;
    }

    public String getValue() {
        return value;
    }

    public int getIx() {
        return ix;
    }
}
