package com.draralia.drwidget.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the drug search lists: a drug group with the fields the text search and the advanced
 * filter test. Serializable because the list adapters that hold these are.
 */
public class DrugGroup implements Serializable {

    private final int id;
    private final String name;
    private String inn;
    private String atc;
    private String company;
    private String kind;
    private DetailedFilter.State availability;
    private DetailedFilter.State refund;
    private DetailedFilter.State recipe;
    private List<String> pregnantCategories = new ArrayList<>();
    /**
     * Set when a neighbouring group in the list has the same name, so the row shows the kind too.
     */
    private boolean withKind = false;
    /**
     * Marks the extra copy of a group that is shown at the head of the list.
     */
    private boolean special = false;

    public DrugGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name followed by the kind in brackets, e.g. "Apap (tabl. powl.)", which tells apart
     * groups of the same name.
     */
    public String getNameWithKind() {
        return String.format("%s (%s)", name, kind);
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public DetailedFilter.State getAvailability() {
        return availability;
    }

    public void setAvailability(DetailedFilter.State availability) {
        this.availability = availability;
    }

    public DetailedFilter.State getRefund() {
        return refund;
    }

    public void setRefund(DetailedFilter.State refund) {
        this.refund = refund;
    }

    public DetailedFilter.State getRecipe() {
        return recipe;
    }

    public void setRecipe(DetailedFilter.State recipe) {
        this.recipe = recipe;
    }

    public List<String> getPregnantCategories() {
        return pregnantCategories;
    }

    public void setPregnantCategories(List<String> pregnantCategories) {
        this.pregnantCategories = pregnantCategories;
    }

    public boolean isWithKind() {
        return withKind;
    }

    public void setWithKind(boolean withKind) {
        this.withKind = withKind;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }
}
