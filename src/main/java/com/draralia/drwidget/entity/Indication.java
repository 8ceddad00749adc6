/*
 * An immutable id, short name and description. writeToParcel writes them as an int followed by two
 * strings, the private constructor reads them back in that same order, and CREATOR rebuilds an
 * Indication through that constructor.
 */
package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A version's indication row (table xp): id, short name such as "Rp" or "Lz", and description.
 * Parcelable so it travels inside a DrugVersion.
 */
public class Indication implements Parcelable {

    /**
     * The versions list turns this id into the marker colour through
     * GraphicUtils.getIndicatorColor.
     */
    private final int id;
    /**
     * The versions list shows the marker only when this is non-null and non-empty.
     */
    private final String name;
    private final String descr;

    public Indication(int id, String name, String descr) {
        this.id = id;
        this.name = name;
        this.descr = descr;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    /**
     * Must read id, name and descr in the order writeToParcel writes them; changing one side alone
     * misreads every field after it.
     */
    private Indication(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.descr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(descr);
    }

    public static final Parcelable.Creator<Indication> CREATOR = new Parcelable.Creator<Indication>() {
        @Override
        public Indication createFromParcel(Parcel in) {
            return new Indication(in);
        }

        @Override
        public Indication[] newArray(int size) {
            return new Indication[size];
        }
    };
}
