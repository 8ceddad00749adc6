package com.draralia.drwidget.entity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search options of the filter panel: which fields the text search looks in, whether it
 * matches inside the text, and the advanced criteria (refund, prescription, pregnancy categories,
 * availability) that narrow the matches. One instance is shared by every drug list, so a choice
 * made on one screen holds on all of them.
 */
public class DetailedFilter {

    /**
     * A yes/no property of a drug group, or the filter's requirement on it. In the database the
     * groups store it as an int: 0 no, 1 yes, 2 both (the group's versions differ). As a filter
     * requirement, ALL asks for nothing.
     */
    public enum State {
        YES, NO, ALL;

        public static State fromDbValue(int i) {
            switch (i) {
                case 0:
                    return NO;
                case 1:
                    return YES;
                default:
                    return ALL;
            }
        }
    }

    private static DetailedFilter instance;

    private boolean nh = true;
    private boolean company = false;
    private boolean atc = false;
    private boolean inn = false;
    private boolean middleSearch = false;
    private State refund = State.ALL;
    private State recipe = State.ALL;
    private State availability = State.ALL;
    /**
     * Null while the pregnancy filter is off; the categories below count only while it is on.
     */
    private Boolean pregnant = null;
    private final List<String> pregnancyCategories = new ArrayList<>();

    private DetailedFilter() {
    }

    /**
     * The activity is not kept: the options live as long as the process and are the same for
     * every screen.
     */
    public static synchronized DetailedFilter getInstance(Activity activity) {
        if (instance == null) {
            instance = new DetailedFilter();
        }
        return instance;
    }

    /**
     * Whether the search looks in the group name.
     */
    public boolean isNh() {
        return nh;
    }

    public void setNh(boolean nh) {
        this.nh = nh;
    }

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    public boolean isAtc() {
        return atc;
    }

    public void setAtc(boolean atc) {
        this.atc = atc;
    }

    public boolean isInn() {
        return inn;
    }

    public void setInn(boolean inn) {
        this.inn = inn;
    }

    /**
     * Whether a match anywhere inside a field counts, not only at its start.
     */
    public boolean isMiddleSearch() {
        return middleSearch;
    }

    public void setMiddleSearch(boolean middleSearch) {
        this.middleSearch = middleSearch;
    }

    public State getRefund() {
        return refund;
    }

    public void setRefund(State refund) {
        this.refund = refund;
    }

    public State getRecipe() {
        return recipe;
    }

    public void setRecipe(State recipe) {
        this.recipe = recipe;
    }

    public State getAvailability() {
        return availability;
    }

    public void setAvailability(State availability) {
        this.availability = availability;
    }

    /**
     * Non-null while the pregnancy filter is on.
     */
    public Boolean getPregnant() {
        return pregnant;
    }

    /**
     * Turns the pregnancy filter on or off; the chosen categories are kept either way.
     */
    public void setPregnant(boolean on) {
        this.pregnant = on ? Boolean.TRUE : null;
    }

    /**
     * The chosen pregnancy categories, single letters such as "A", "B", "C", "D", "X".
     */
    public List<String> getPregnancyCategories() {
        return pregnancyCategories;
    }

    /**
     * Adds or removes one pregnancy category letter.
     */
    public void setPregnancyCategory(String category, boolean selected) {
        pregnancyCategories.remove(category);
        if (selected) {
            pregnancyCategories.add(category);
        }
    }

    /**
     * True when one of the criteria that narrow the matches is set. The pregnancy filter counts
     * only with a category chosen, since without one it narrows nothing.
     */
    public boolean isAdvanced() {
        return refund != State.ALL
                || recipe != State.ALL
                || availability != State.ALL
                || (pregnant != null && !pregnancyCategories.isEmpty());
    }

    /**
     * True when any option differs from the defaults (name search only, nothing else).
     */
    public boolean isChanged() {
        return !nh || company || atc || inn || middleSearch || isAdvanced();
    }
}
