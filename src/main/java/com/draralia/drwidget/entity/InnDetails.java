package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The active substances of one version (tables m and vm) in Polish and Latin. A version with
 * several substances gets one append per substance, and each language reads as the names joined
 * with " + ", e.g. "Paracetamol + Kofeina".
 */
public class InnDetails implements Parcelable {

    private static final String SEPARATOR = " + ";

    private final ArrayList<String> namesPl = new ArrayList<>();
    private final ArrayList<String> namesLatin = new ArrayList<>();

    public InnDetails() {
    }

    /**
     * Only the Polish and Latin names are kept: the English name is shown from the group's INN, and
     * the synonym is not shown.
     */
    public void append(String name, String namePl, String nameLatin, String synonym) {
        namesPl.add(namePl);
        namesLatin.add(nameLatin);
    }

    /**
     * The Polish names; "" when no substance has one.
     */
    public String getNamePl() {
        return join(namesPl);
    }

    /**
     * The Latin names; "" when no substance has one.
     */
    public String getNameLatin() {
        return join(namesLatin);
    }

    /**
     * Blank names are left out, so a missing translation leaves no stray separator.
     */
    private static String join(List<String> parts) {
        List<String> present = new ArrayList<>();
        for (String part : parts) {
            if (StringUtils.isNotBlank(part)) {
                present.add(part.trim());
            }
        }
        return String.join(SEPARATOR, present);
    }

    private InnDetails(Parcel in) {
        in.readStringList(namesPl);
        in.readStringList(namesLatin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(namesPl);
        dest.writeStringList(namesLatin);
    }

    public static final Parcelable.Creator<InnDetails> CREATOR = new Parcelable.Creator<InnDetails>() {
        @Override
        public InnDetails createFromParcel(Parcel in) {
            return new InnDetails(in);
        }

        @Override
        public InnDetails[] newArray(int size) {
            return new InnDetails[size];
        }
    };
}
