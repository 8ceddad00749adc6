/*
 * A mutable holder filled field by field: the public constructor fixes only id and name, and every
 * other field keeps its default (null, 0 for gid, an empty list for pricesList) until its setter
 * runs. writeToParcel and the private Parcel constructor mirror each other field by field, and
 * CREATOR rebuilds a version through that constructor. The versions adapter matches its
 * highlighted row by getId and passes gid, id, the version itself and groupName to the details
 * fragment on a tap.
 */
package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldanor.utils.db.model.Price;

import java.util.ArrayList;
import java.util.List;

/**
 * One version (package) of a drug group as DB.loadDrugs and loadDrugVersion build it, with
 * everything the versions list and the details screen show. Parcelable so the details screen gets
 * it in its arguments.
 */
public class DrugVersion implements Parcelable {

    /**
     * Final, and compared by the versions list to find the highlighted row, so two versions in one
     * list with the same id would both be highlighted.
     */
    private final int id;
    private final String name;
    /**
     * Stays 0 until setGid runs; the details fragment receives it together with the version id.
     */
    private int gid;
    private String groupName;
    private String dose;
    private String box;
    private String kind;
    private String inn;
    private String company;
    /**
     * The raw v.prices text, "xsId|value|dId|xId" groups; prices and pricesList are built from it.
     */
    private String priceString;
    /**
     * May stay null while pricesList is filled; writeParcelable and readParcelable carry a null
     * through unchanged.
     */
    private Prices prices;
    /**
     * Starts empty rather than null, so a version with no prices still hands the price view a
     * list; setPricesList can still put null here.
     */
    private List<Price> pricesList = new ArrayList<>();
    private String description;
    private String atc;
    private String atcDescr;
    /**
     * May be null, or carry an empty name; the versions list then hides the indication marker
     * instead of showing it empty.
     */
    private Indication indication;
    /**
     * The v.warns ids, comma-separated, e.g. "AV,W1".
     */
    private String warnsIds;
    private String road;
    private String shortDosage;
    private String longDosage;
    /**
     * The names of the matched warnings, joined with commas by the query.
     */
    private String warns;
    private String leaflet;
    /**
     * Null until setInnDetails runs; it travels through the parcel like the other nested
     * Parcelables.
     */
    private InnDetails innDetails;

    public DrugVersion(int vid, String name) {
        this.id = vid;
        this.name = name;
    }

    /**
     * The version id (vid).
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public Prices getPrices() {
        return prices;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public List<Price> getPricesList() {
        return pricesList;
    }

    public void setPricesList(List<Price> pricesList) {
        this.pricesList = pricesList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public String getAtcDescr() {
        return atcDescr;
    }

    public void setAtcDescr(String atcDescr) {
        this.atcDescr = atcDescr;
    }

    public Indication getIndication() {
        return indication;
    }

    public void setIndication(Indication indication) {
        this.indication = indication;
    }

    public String getWarnsIds() {
        return warnsIds;
    }

    public void setWarnsIds(String warnsIds) {
        this.warnsIds = warnsIds;
    }

    /**
     * The route of administration (table r).
     */
    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getShortDosage() {
        return shortDosage;
    }

    public void setShortDosage(String shortDosage) {
        this.shortDosage = shortDosage;
    }

    public String getLongDosage() {
        return longDosage;
    }

    public void setLongDosage(String longDosage) {
        this.longDosage = longDosage;
    }

    public String getWarns() {
        return warns;
    }

    public void setWarns(String warns) {
        this.warns = warns;
    }

    /**
     * The leaflet's path on the leaflet server, or null.
     */
    public String getLeaflet() {
        return leaflet;
    }

    public void setLeaflet(String leaflet) {
        this.leaflet = leaflet;
    }

    public InnDetails getInnDetails() {
        return innDetails;
    }

    public void setInnDetails(InnDetails innDetails) {
        this.innDetails = innDetails;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private DrugVersion(Parcel in) {
        // A Parcel stores values without names, so this order must match writeToParcel exactly:
        // adding, dropping or moving a field on one side only shifts every later read onto the
        // wrong value.
        this.id = in.readInt();
        this.name = in.readString();
        this.gid = in.readInt();
        this.groupName = in.readString();
        this.dose = in.readString();
        this.box = in.readString();
        this.kind = in.readString();
        this.inn = in.readString();
        this.company = in.readString();
        this.priceString = in.readString();
        // Reading with the Prices class loader lets the nested object be recreated; a null written
        // by writeParcelable reads back as null.
        this.prices = in.readParcelable(Prices.class.getClassLoader());
        // writeTypedList stores the elements without their class names, so they can only be
        // rebuilt through Price.CREATOR.
        this.pricesList = in.createTypedArrayList(Price.CREATOR);
        this.description = in.readString();
        this.atc = in.readString();
        this.atcDescr = in.readString();
        this.indication = in.readParcelable(Indication.class.getClassLoader());
        this.warnsIds = in.readString();
        this.road = in.readString();
        this.shortDosage = in.readString();
        this.longDosage = in.readString();
        this.warns = in.readString();
        this.leaflet = in.readString();
        // Last read, matching the last write; a new field needs a read and a write at the same
        // position on both sides.
        this.innDetails = in.readParcelable(InnDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(gid);
        dest.writeString(groupName);
        dest.writeString(dose);
        dest.writeString(box);
        dest.writeString(kind);
        dest.writeString(inn);
        dest.writeString(company);
        dest.writeString(priceString);
        // The caller's flags are passed on so the nested Parcelable is written in the same context
        // as this one.
        dest.writeParcelable(prices, flags);
        dest.writeTypedList(pricesList);
        dest.writeString(description);
        dest.writeString(atc);
        dest.writeString(atcDescr);
        dest.writeParcelable(indication, flags);
        dest.writeString(warnsIds);
        dest.writeString(road);
        dest.writeString(shortDosage);
        dest.writeString(longDosage);
        dest.writeString(warns);
        dest.writeString(leaflet);
        dest.writeParcelable(innDetails, flags);
    }

    /**
     * Parcel looks this field up by its exact name when it reads a DrugVersion back, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DrugVersion> CREATOR = new Parcelable.Creator<DrugVersion>() {
        @Override
        public DrugVersion createFromParcel(Parcel in) {
            return new DrugVersion(in);
        }

        @Override
        public DrugVersion[] newArray(int size) {
            // The array comes back filled with nulls, as the Parcelable contract expects.
            return new DrugVersion[size];
        }
    };
}
