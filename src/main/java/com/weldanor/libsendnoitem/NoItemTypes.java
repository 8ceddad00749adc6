package com.weldanor.libsendnoitem;

/**
 * What kind of item a missing-item report is about; sent with the report.
 */
public enum NoItemTypes {
    DRUG
}
