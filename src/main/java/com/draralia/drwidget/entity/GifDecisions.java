package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One reimbursement decision of a version (tables vg and gk): its date, the path of its PDF on the
 * media server and the decision kind's name, which is what the row describes it with. Both
 * Parcelable and Serializable, since one view saves a single decision as a Parcelable and the list
 * view saves its list as a Serializable.
 */
public class GifDecisions implements Parcelable, Serializable {

    private final String date;
    private final String path;
    private final String kindName;

    public GifDecisions(String date, String path, String kindName) {
        this.date = date;
        this.path = path;
        this.kindName = kindName;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getDescr() {
        return kindName;
    }

    private GifDecisions(Parcel in) {
        this.date = in.readString();
        this.path = in.readString();
        this.kindName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(path);
        dest.writeString(kindName);
    }

    public static final Parcelable.Creator<GifDecisions> CREATOR = new Parcelable.Creator<GifDecisions>() {
        @Override
        public GifDecisions createFromParcel(Parcel in) {
            return new GifDecisions(in);
        }

        @Override
        public GifDecisions[] newArray(int size) {
            return new GifDecisions[size];
        }
    };
}
