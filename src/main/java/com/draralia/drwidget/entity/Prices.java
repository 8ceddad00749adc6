/*
 * Keeps an ordered list of Price records that can be parcelled as one typed list. It can also be
 * turned into a list of database-model Price objects. Insert appends, and Get and Delete work by
 * zero-based index.
 */
package com.draralia.drwidget.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Prices implements Parcelable{
    private ArrayList<Price> table;

    public Prices(){
        this.table = new ArrayList<>();
    }

    /**
     * createTypedArrayList with Price.CREATOR reads back exactly what writeTypedList writes in
     * writeToParcel.
     */
    protected Prices(Parcel in) {
        table = in.createTypedArrayList(Price.CREATOR);
    }

    public int Size(){
        return table.size();
    }
    public void Insert(Price elem){
        table.add(elem);
    }
    /**
     * Get and Delete follow ArrayList rules, so an index outside 0 to Size()-1 throws
     * IndexOutOfBoundsException.
     */
    public Price Get(int index){
        return table.get(index);
    }
    public void Delete(int index){
        table.remove(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.table);
    }

    public static final Parcelable.Creator<Prices> CREATOR = new Parcelable.Creator<Prices>() {
        @Override
        public Prices createFromParcel(Parcel in) {
            return new Prices(in);
        }

        @Override
        public Prices[] newArray(int size) {
            return new Prices[size];
        }
    };

    /**
     * Copies each record field by field into the database-model constructor, keeping list order.
     * An empty Prices gives an empty list.
     */
    public static List<com.weldanor.utils.db.model.Price> convert(Prices ps) {
        List<com.weldanor.utils.db.model.Price> dbprices = new ArrayList<>(ps.Size());
        for (int i = 0; i < ps.Size(); i++) {
            Price price = ps.Get(i);
            dbprices.add(new com.weldanor.utils.db.model.Price(price.getXsName(), price.getXsDescr(), price.getValue(), price.getDName(), price.getXDescr()));
        }
        return dbprices;
    }
}
