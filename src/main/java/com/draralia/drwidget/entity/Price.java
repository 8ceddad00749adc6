/*
 * Holds five text fields of one price record and carries them across Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the record
 * through the private Parcel constructor, which reads them back in that same order.
 */
package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Price implements Parcelable {

    private String xsName;
    private String xsDescr;
    private String value;
    private String dName;
    private String xDescr;

    public Price(String xsName, String xsDescr, String value, String dName, String xDescr) {
        this.xsName = xsName;
        this.xsDescr = xsDescr;
        this.value = value;
        this.dName = dName;
        this.xDescr = xDescr;
    }

    public String getXsName() {
        return xsName;
    }

    public void setXsName(String xsName) {
        this.xsName = xsName;
    }

    /**
     * These getters are package-private, so only code in this package, such as Prices.convert, can
     * read these fields.
     */
    String getXsDescr() {
        return xsDescr;
    }

    String getValue() {
        return value;
    }

    String getDName() {
        return dName;
    }

    String getXDescr() {
        return xDescr;
    }

    /**
     * The reads must match the order of writeToParcel exactly. Every field is a String, so a
     * swapped pair would not fail and would just put values into the wrong fields.
     */
    private Price(Parcel in) {
        this.xsName = in.readString();
        this.xsDescr = in.readString();
        this.value = in.readString();
        this.dName = in.readString();
        this.xDescr = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xsName);
        dest.writeString(this.xsDescr);
        dest.writeString(this.value);
        dest.writeString(this.dName);
        dest.writeString(this.xDescr);
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
