package com.weldanor.utils.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * One price of a version as the price views show it: the payment level label (xs name, e.g.
 * "100%", "30%", "R"), the value as stored (e.g. "12,50"; "0" is free; "X", "-" or "" is no data),
 * the reimbursement name (d) and the description shown under it (d or x).
 */
public class Price implements Parcelable {

    private final String xsName;
    private final String xsDescr;
    private final String value;
    private final String dName;
    private final String xDescr;

    public Price(String xsName, String xsDescr, String value, String dName, String xDescr) {
        this.xsName = xsName;
        this.xsDescr = xsDescr;
        this.value = value;
        this.dName = dName;
        this.xDescr = xDescr;
    }

    public String getPriceLabel() {
        return xsName;
    }

    /**
     * The value as stored in the database.
     */
    public String getValueOryginal() {
        return value;
    }

    /**
     * The value as a number; a decimal comma counts as a dot and spaces (thousands) are dropped,
     * so "1 234,50" is 1234.5. Text that is not a number, such as the no-data marks, gives 0, so
     * callers check getValueOryginal for those first.
     */
    public double getValue() {
        if (value == null) {
            return 0;
        }
        return NumberUtils.toDouble(value.replaceAll("\\s", "").replace(',', '.'), 0);
    }

    public String getdName() {
        return dName;
    }

    public String getxDescr() {
        return xDescr;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xsName);
        dest.writeString(xsDescr);
        dest.writeString(value);
        dest.writeString(dName);
        dest.writeString(xDescr);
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
