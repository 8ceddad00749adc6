package com.weldanor.utils.db.model;

import java.io.Serializable;

/**
 * A drug group as the barcode history keeps it: id and name. Serializable because the history
 * travels in fragment arguments.
 */
public class Drug implements Serializable {

    private final int gid;
    private final String name;

    public Drug(int gid, String name) {
        this.gid = gid;
        this.name = name;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }
}
