/*
 * Backs a sectioned, searchable list of drug groups: it keeps the full list and a filtered list,
 * and builds alphabetical sections from whichever list was last given to setData. getFilter
 * matches the query against name, company, ATC and INN, as switched on by a DetailedFilter, and
 * may then drop matches by refund, prescription, availability and pregnancy category.
 * publishResults copies the matches into filteredDrugs and rebuilds the sections from them, so
 * getView's header positions line up with the filtered rows. A row click sends tracking events and
 * opens a versions screen, and an INN click narrows the list to drugs with that INN.
 */
package com.draralia.drwidget.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.DetailedFilter;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

public class FavouritiesDrugListAdapter extends BaseAdapter implements SectionIndexer, AdapterView.OnItemSelectedListener, Serializable, Filterable {

    /**
     * When fewer than this many rows are shown, rows for special drugs are collapsed in getView.
     */
    private final static int REMOVE_POSITIONING_UNDER = 20;

    /**
     * One entry per list position from the last setData call, recording which section that
     * position belongs to.
     */
    private final List<Item> items = new ArrayList<>();
    private final List<Section> sections = new ArrayList<>();
    private final Activity activity;
    /**
     * Ids whose rows get the special background even when the drug group itself is not marked
     * special.
     */
    private final Set<Integer> specialGids;
    /**
     * Full unfiltered list that every search runs over, while filteredDrugs holds what the list
     * shows.
     */
    private ArrayList<DrugGroup> drugsData = new ArrayList<>();
    private ArrayList<DrugGroup> filteredDrugs = new ArrayList<>();
    private DetailedFilter advancedFilter;
    /**
     * Built on first getFilter call and reused, so every caller shares one filter.
     */
    private Filter cachedFilter;
    /**
     * Stays null until the first search, then holds the filter's advanced flag.
     */
    private Boolean isAdvanced = null;
    /**
     * Last query passed to the filter, also sent with the row-click tracking event.
     */
    private String searchQuery = "";

    /**
     * Set by an INN click or setByInn, forcing INN matching even when the advanced filter has INN
     * search off; it stays set until cleared through setByInn.
     */
    private boolean byInn = false;

    public FavouritiesDrugListAdapter(final Activity activity, final ArrayList<DrugGroup> drugsData, final Set<Integer> specialGids) {
        this.activity = activity;
        this.specialGids = specialGids;
        if (drugsData != null) {
            // The caller's list is kept by reference, while filteredDrugs gets its own copy so
            // filtering never changes drugsData.
            this.drugsData = drugsData;
            filteredDrugs = new ArrayList<>();
            filteredDrugs.addAll(drugsData);
            setData(drugsData);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds sections and items in one pass, opening a new section whenever the header differs
     * from the one before. Example: specials "Apap" and "Bx" followed by "Cx" and "5-HT" give
     * sections "*" at 0, "C" at 2 and "0-9" at 3. A null list leaves the old sections in place but
     * still notifies the view.
     */
    public void setData(ArrayList<DrugGroup> drugGroupArrayList) {
        if (drugGroupArrayList != null) {
            sections.clear();
            items.clear();
            String lastHeaderText = null;
            for (int i = 0; i < drugGroupArrayList.size(); i++) {
                Item item = new Item();

                item.name = drugGroupArrayList.get(i).getName();
                String header = "";

                if (item.name.length() > 0) {
                    header = item.name.substring(0, 1).toUpperCase();
                    // Only the first two sections may be "*", so specials that come after two
                    // other headers are filed under their own letter.
                    if (drugGroupArrayList.get(i) != null && drugGroupArrayList.get(i).isSpecial() && sections.size() < 2) {
                        header = "*";
                    } else if (NumberUtils.isCreatable(header)) {
                        header = "0-9";
                    }
                }
                if (!header.equals(lastHeaderText)) {
                    // new section
                    Section section = new Section();
                    section.header = header;
                    section.startPosition = i;
                    sections.add(section);
                    lastHeaderText = header;
                }
                // The item joins the newest section, so sectionNumber is always the index of the
                // last section added.
                item.sectionNumber = sections.size() - 1;
                items.add(item);
            }


        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredDrugs.size();
    }

    @Override
    public DrugGroup getItem(int position) {
        return filteredDrugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as id, or 0 when the entry at that position is null.
        return (filteredDrugs == null || filteredDrugs.get(position) == null) ?
                0 : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        ViewHolder viewHolder = null;

        if (view == null) {
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_group_search_page, null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled view without a tag is handled by looking its child views up again.
            if (viewHolder == null) {
                viewHolder = createViewHolder(view);
            }
        }

        final DrugGroup drugGroup = filteredDrugs.get(position);


        if (drugGroup != null) {

            // Example: with 12 results, a special drug's row is hidden together with its header
            // and separator; with 20 or more it is shown with the special background.
            if (filteredDrugs.size() >= REMOVE_POSITIONING_UNDER || !drugGroup.isSpecial()) {
                viewHolder.llRow.setVisibility(View.VISIBLE);
                viewHolder.separator.setVisibility(View.VISIBLE);

                if (drugGroup.isWithKind()) {
                    viewHolder.groupNameView.setText(drugGroup.getNameWithKind());
                } else {
                    viewHolder.groupNameView.setText(drugGroup.getName());
                }

                String company = drugGroup.getCompany();
                viewHolder.companyView.setText(company);

                String inn = drugGroup.getInn();
                // An empty INN is replaced by a localized placeholder text, which is what the INN
                // field then shows.
                if (inn.isEmpty()) {
                    inn = activity.getString(R.string.noInnText);
                }
                viewHolder.innView.setText(inn);


                boolean foundSection = false;
                // A section header is shown only on the row where a section starts, and on every
                // other row it is set GONE.
                for (Section section : sections) {
                    if (section.startPosition == position) {
                        foundSection = true;
                        viewHolder.sectionName.setText(section.header);
                        viewHolder.sectionName.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                if (!foundSection) {
                    viewHolder.sectionName.setVisibility(View.GONE);
                }

                if ((drugGroup.isSpecial()
                        || specialGids.contains(drugGroup.getId()))) {

                    viewHolder.llRow.setBackgroundResource(R.drawable.content_background_special);
                } else {
                    viewHolder.llRow.setBackgroundResource(R.drawable.content_background);
                }
            } else {
                viewHolder.llRow.setVisibility(View.GONE);
                viewHolder.sectionName.setVisibility(View.GONE);
                viewHolder.separator.setVisibility(View.GONE);
            }


            // The click handler is set even on collapsed rows. The activity must be a
            // NavigateActivity or the cast fails when the row is clicked.
            viewHolder.llRow.setOnClickListener(v -> {
                final int groupId = drugGroup.getId();
                boolean isSpecial = drugGroup.isSpecial();
                String isSpecialText = String.valueOf(isSpecial);
                String drugName = drugGroup.getName();
                sendInfoToGoogleAnalytics(drugName, isSpecialText, position);
                VersionsListFragment fragment = VersionsListFragment.newInstance(groupId, drugName);

                ((NavigateActivity) activity).navigate(fragment, NavigationLevel.THIRD);
            });

            // Filters the whole list by this drug's INN, and byInn makes sure INN matching applies
            // even if the advanced filter has it off.
            viewHolder.innView.setOnClickListener(v -> {

                byInn = true;
                getFilter().filter(drugGroup.getInn());
            });

        } else {
            viewHolder.sectionName.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index past the last section is returned unchanged instead of throwing.
        if (sections.size() <= sectionIndex) {
            return sectionIndex;
        }
        return sections.get(sectionIndex).startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {

        int sectionNumber = 0;
        // A position past the item list is returned as its own section number.
        if (items.size() > position) {
            sectionNumber = items.get(position).sectionNumber;
        } else {
            sectionNumber = position;
        }
        return sectionNumber;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public Filter getFilter() {

        if (cachedFilter == null) {

            cachedFilter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResult = null;


                    if (charSequence == null) {
                        charSequence = "";
                    }
                    searchQuery = charSequence.toString();

                    if (advancedFilter == null) {
                        advancedFilter = DetailedFilter.getInstance(activity);
                    }


                    ArrayList<DrugGroup> filteredList = new ArrayList<>();


                    if (advancedFilter.isChanged()) {
                        isAdvanced = advancedFilter.isAdvanced();
                    }

                    // An empty query returns the whole list, and none of the advanced checks are
                    // applied to it.
                    if (charSequence.equals("")) {

                        filteredList.addAll(drugsData);

                    } else {

                        for (DrugGroup drugGroup : drugsData) {
                            // Matching ignores case. Each field is tried in turn as a prefix
                            // match, or also as a substring match when middle search is on, and
                            // the first field that matches stops the checks.
                            String enteredTextLoweredCase = charSequence.toString().toLowerCase();
                            String groupName = drugGroup.getName().toLowerCase();
                            String groupInn = drugGroup.getInn().toLowerCase();
                            String company = drugGroup.getCompany().toLowerCase();
                            String atc = drugGroup.getAtc().toLowerCase();
                            String[] splittedInn = null;
                            boolean add = false;

                            if (advancedFilter.isNh() && (groupName.startsWith(enteredTextLoweredCase)
                                    || advancedFilter.isMiddleSearch() && groupName.contains(enteredTextLoweredCase))) {

                                add = true;
                            }

                            if (!add && advancedFilter.isCompany() && (company.startsWith(enteredTextLoweredCase)

                                    || advancedFilter.isMiddleSearch() && company.contains(enteredTextLoweredCase))) {
                                add = true;
                            }

                            if (!add && advancedFilter.isAtc() && (atc.startsWith(enteredTextLoweredCase)

                                    || advancedFilter.isMiddleSearch() && atc.contains(enteredTextLoweredCase))) {
                                add = true;
                            }

                            // An empty INN never matches, even by INN click.
                            if (!add && ((byInn || advancedFilter.isInn()) && !groupInn.isEmpty())) {
                                if ((groupInn.startsWith(enteredTextLoweredCase)
                                        || advancedFilter.isMiddleSearch() && groupInn.contains(enteredTextLoweredCase))) {
                                    add = true;
                                } else {
                                    // For combined INNs each part is trimmed and tested as a
                                    // prefix on its own. Example: "paracetamol + codeine" with
                                    // query "cod" fails as a whole but matches on "codeine".
                                    if (groupInn.contains("+")) {
                                        splittedInn = groupInn.split("\\+");
                                        for (String inn : splittedInn) {
                                            if (inn.trim().startsWith(enteredTextLoweredCase)) {

                                                add = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Read again for each drug, so the last read decides whether the
                            // advanced checks run.
                            isAdvanced = advancedFilter.isAdvanced();
                            if (add && isAdvanced) {
                                {
                                    // A drug is dropped only when the filter and the drug hold
                                    // opposite YES and NO values; any other state on either side
                                    // keeps it. The prescription check below follows the same
                                    // rule.
                                    if (advancedFilter.getRefund() == DetailedFilter.State.YES && drugGroup.getRefund() == DetailedFilter.State.NO
                                            || advancedFilter.getRefund() == DetailedFilter.State.NO && drugGroup.getRefund() == DetailedFilter.State.YES) {
                                        add = false;

                                    }
                                }
                                if (advancedFilter.getRecipe() == DetailedFilter.State.YES && drugGroup.getRecipe() == DetailedFilter.State.NO
                                        || advancedFilter.getRecipe() == DetailedFilter.State.NO && drugGroup.getRecipe() == DetailedFilter.State.YES) {
                                    add = false;

                                }
                                // Availability filters one way only: wanting available drugs drops
                                // those marked NO, and no filter state drops available ones.
                                if (advancedFilter.getAvailability() == DetailedFilter.State.YES && drugGroup.getAvailability() == DetailedFilter.State.NO) {
                                    add = false;

                                }

                                // When pregnancy categories are chosen, a drug is kept only if it
                                // shares at least one of them, so a drug with no categories is
                                // always dropped.
                                if (advancedFilter.getPregnant() != null && !advancedFilter.getPregnancyCategories().isEmpty()) {
                                    if (drugGroup.getPregnantCategories().isEmpty()) {
                                        add = false;
                                    } else {
                                        boolean pregnancyStatus = false;
                                        for (String category : advancedFilter.getPregnancyCategories()) {
                                            if (drugGroup.getPregnantCategories().contains(category)) {
                                                pregnancyStatus = true;
                                                break;

                                            }
                                        }
                                        if (!pregnancyStatus) {
                                            add = false;
                                        }
                                    }
                                }

                            }

                            if (add) {
                                filteredList.add(drugGroup);
                            }
                        }

                    }
                    filterResult = new FilterResults();
                    filterResult.values = filteredList;
                    filterResult.count = filteredList.size();

                    return filterResult;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {


                    if (filterResults != null && filterResults.values != null) {
                        filteredDrugs.clear();
                        filteredDrugs.addAll((ArrayList<DrugGroup>) filterResults.values);
                        setData(filteredDrugs);
                    }
                }
            };
        }

        return cachedFilter;
    }


    /**
     * Looks only in the unfiltered list and returns the first drug group with that id, or null if
     * there is none.
     */
    public DrugGroup getDrugByGid(int gid) {

        for (DrugGroup drugGroup : drugsData) {

            if (drugGroup.getId() == gid) {
                return drugGroup;
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive name match over the unfiltered list, returning every match, or an
     * empty list when there are none.
     */
    public ArrayList<DrugGroup> getDrugByName(final String name) {
        final ArrayList<DrugGroup> drugGroups = new ArrayList<DrugGroup>();
        for (DrugGroup drugGroup : drugsData) {
            if (drugGroup.getName().equals(name)) {
                drugGroups.add(drugGroup);
            }
        }
        return drugGroups;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    private ViewHolder createViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.groupNameView = v.findViewById(R.id.groupName);
        viewHolder.companyView = v.findViewById(R.id.company);
        viewHolder.innView = v.findViewById(R.id.inn);
        viewHolder.sectionName = v.findViewById(R.id.sectionName);
        viewHolder.llRow = v.findViewById(R.id.llRow);
        viewHolder.separator = v.findViewById(R.id.separator);
        return viewHolder;
    }

    /**
     * Loads the same DetailedFilter the search uses, on first call if no search has run yet.
     */
    public DetailedFilter getAdvancedFilter() {
        if (advancedFilter == null) {
            advancedFilter = DetailedFilter.getInstance(activity);
        }
        return advancedFilter;
    }

    private static class ViewHolder {

        private TextView groupNameView;
        private TextView companyView;
        private TextView innView;
        private TextView sectionName;
        private View llRow;
        private View separator;
    }

    /**
     * Its toString returns the header, which gives the text shown for each entry that getSections
     * returns.
     */
    private static class Section {
        int startPosition;
        String header;

        @Override
        public String toString() {
            return header;
        }
    }

    private static class Item {

        public String name;
        int sectionNumber;
    }

    /**
     * Sends two tracking events for each row click: one with the drug name, the special flag and
     * the row position, and one with the drug name and the current search query, or an empty
     * string when the query is null.
     */
    private void sendInfoToGoogleAnalytics(String drugName, String isSpecial, int position) {

        TrackingApplication.trackerEvent("Klik_Na_Lek", drugName, isSpecial, position);
        if (searchQuery != null) {
            TrackingApplication.trackerEvent("Klik_Na_Lek_Wyszukiwanie", drugName, searchQuery);
        } else {
            TrackingApplication.trackerEvent("Klik_Na_Lek_Wyszukiwanie", drugName, "");
        }
    }


    /**
     * Pass false to go back to INN matching that follows only the advanced filter setting.
     */
    public void setByInn(boolean byInn) {
        this.byInn = byInn;
    }

}
