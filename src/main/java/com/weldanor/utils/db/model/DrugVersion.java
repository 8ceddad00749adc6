package com.weldanor.utils.db.model;

import java.io.Serializable;

/**
 * A drug version found by its barcode: version id, the name shown on its history button, and its
 * group. Serializable because the history travels in fragment arguments.
 */
public class DrugVersion implements Serializable {

    private final int vid;
    private final String versionName;
    private final Drug drug;

    public DrugVersion(int vid, String versionName, Drug drug) {
        this.vid = vid;
        this.versionName = versionName;
        this.drug = drug;
    }

    public int getVid() {
        return vid;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drug getDrug() {
        return drug;
    }
}
