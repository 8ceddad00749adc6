/*
 * Backs a searchable, alphabetically indexed list of drug groups. The full data stays in drugsData
 * and the rows on screen come from filteredDrugs. setData turns a list into per-row Item records
 * and Section headings; these drive both the headings that getView draws and the SectionIndexer
 * fast scroll. Searching goes through one lazily created Filter. It matches the text against name,
 * company, ATC and INN as the DetailedFilter options allow, narrows the hits with the advanced
 * criteria, then refills filteredDrugs and rebuilds the sections on the UI thread. A row click
 * logs analytics events and opens that group's versions list, and a click on an INN starts an INN
 * search.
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
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * onItemSelected and onNothingSelected are empty, so selection events do nothing; clicks are
 * handled by listeners set on each row in getView.
 */
public class DrugListAdapter extends BaseAdapter
        implements SectionIndexer, AdapterView.OnItemSelectedListener, Serializable, Filterable {

    /**
     * getView hides special groups in lists with fewer rows than this; from 20 rows up, special
     * groups are drawn like any other row, on the special background.
     */
    private static final int REMOVE_POSITIONING_UNDER = 20;
    /**
     * Holds one Item per position of the list last passed to setData, with the index of its
     * Section in sections.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Holds headings in list order, each with the position where its run of equal headings starts.
     */
    private final List<Section> sections = new ArrayList<>();
    private final Activity activity;
    /**
     * Holds group ids that get the special background even when the group itself is not flagged
     * special.
     */
    private final Set<Integer> specialGids;
    /**
     * Holds the full data set, used for searching and for the lookups by id and name;
     * filteredDrugs is what getCount, getItem and getView show.
     */
    private ArrayList<DrugGroup> drugsData = new ArrayList<>();
    private ArrayList<DrugGroup> filteredDrugs = new ArrayList<>();
    private Filter filter;
    /**
     * Holds the search options, fetched from DetailedFilter.getInstance the first time the filter
     * or getAdvancedFilter needs them.
     */
    private DetailedFilter advancedFilter;
    /**
     * Stays null until the first non-empty search, which refreshes it from advancedFilter.
     */
    private Boolean isAdvanced = null;
    /**
     * Holds the last search text the filter saw; row-click analytics reports it.
     */
    private String searchQuery = "";
    /**
     * When true, INN matching is on whatever the filter's INN option says; a click on an INN sets
     * it, and only setByInn clears it.
     */
    private boolean byInn = false;

    /**
     * With null data the lists stay empty and no sections are built. Otherwise the caller's list
     * is kept as drugsData without copying, filteredDrugs starts as a copy of all of it, and the
     * sections are computed from that.
     */
    public DrugListAdapter(Activity activity,
                           ArrayList<DrugGroup> data, Set<Integer> specialGids) {
        this.activity = activity;
        this.specialGids = specialGids;
        if (data != null) {
            drugsData = data;
            filteredDrugs = new ArrayList<>();
            filteredDrugs.addAll(drugsData);
            setData(data);
        }
    }

    /**
     * Replaces the data set and drops any filter result by showing all of it again; a null
     * argument is ignored and the current data stays.
     */
    public void setDrugsData(ArrayList<DrugGroup> drugsData) {
        if (drugsData != null) {
            this.drugsData = drugsData;
            this.filteredDrugs = new ArrayList<>();
            filteredDrugs.addAll(this.drugsData);
            setData(drugsData);
        }
    }

    public void setData(ArrayList<DrugGroup> drugData) {
        if (drugData != null) {
            String currentName = null;
            sections.clear();
            items.clear();
            for (int i = 0; i < drugData.size(); i++) {
                Item item = new Item();
                item.name = drugData.get(i).getName();
                String header;
                if (item.name.length() > 0) {
                    header = item.name.substring(0, 1).toUpperCase();
                    // A special group is headed * only while at most one section exists. So only
                    // specials near the top of the list collect under *, and later specials take
                    // their own letter.
                    if (drugData.get(i) != null &&
                            (drugData.get(i).isSpecial() && sections.size() < 2)) {
                        header = "*";
                    } else if (NumberUtils.isCreatable(header)) {
                        // A first character that NumberUtils reads as a number, such as a digit,
                        // puts the group under the shared 0-9 heading.
                        header = "0-9";
                    }
                } else {
                    header = "";
                }
                // a new section starts whenever the header differs from the previous one
                if (!header.equals(currentName)) {
                    Section section = new Section();
                    section.header = header;
                    section.startPosition = i;
                    sections.add(section);
                    currentName = header;
                }
                // Takes the index of the section this row falls in: the one just added, or the
                // current one.
                item.sectionNumber = sections.size() - 1;
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rebuilds the shown list from the full data if it was ever set to null, so the count is
        // taken from a list that exists.
        if (filteredDrugs == null) {
            filteredDrugs = new ArrayList<>();
            if (drugsData != null) {
                filteredDrugs.addAll(drugsData);
            }
        }
        return filteredDrugs.size();
    }

    @Override
    public DrugGroup getItem(int i) {
        // Positions refer to the shown, filtered list, not to drugsData.
        return filteredDrugs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position in the shown list, so ids change when the list is filtered.
        if (filteredDrugs != null && filteredDrugs.get(i) != null) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Rows are recycled. A new view is inflated only when none is passed in, and a reused view
        // without a holder gets one built from its children.
        if (view == null) {
            LayoutInflater mInflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(com.draralia.drwidget.R.layout.row_group_search_page, null);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = createViewHolder(view);
            }
        }
        final DrugGroup drugGroup = filteredDrugs.get(position);
        if (drugGroup != null) {
            // Special groups show only when the list has at least REMOVE_POSITIONING_UNDER rows.
            // In a shorter list, as after a narrow search, their rows collapse to GONE;
            // non-special rows always show.
            if (filteredDrugs.size() >= REMOVE_POSITIONING_UNDER || !drugGroup.isSpecial()) {
                holder.llRow.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
                if (drugGroup.isWithKind()) {
                    holder.groupNameView.setText(drugGroup.getNameWithKind());
                } else {
                    holder.groupNameView.setText(drugGroup.getName());
                }
                holder.companyView.setText(drugGroup.getCompany());
                if (drugGroup.getInn().isEmpty()) {
                    holder.innView.setText(activity.getString(R.string.noInnText));
                } else {
                    holder.innView.setText(drugGroup.getInn());
                }
                // The heading shows only on the first row of a section, found by scanning
                // sections. Otherwise it is hidden, because a recycled row may still show an older
                // heading.
                boolean hasSection = false;
                for (Section section : sections) {
                    if (section.startPosition == position) {
                        holder.sectionName.setText(section.header);
                        holder.sectionName.setVisibility(View.VISIBLE);
                        hasSection = true;
                        break;
                    }
                }
                if (!hasSection) {
                    holder.sectionName.setVisibility(View.GONE);
                }
                // Uses the special background when the group is flagged special or its id is in
                // specialGids.
                if (drugGroup.isSpecial()
                        || specialGids.contains(drugGroup.getId())) {
                    holder.llRow.setBackgroundResource(
                            com.draralia.drwidget.R.drawable.content_background_special);
                } else {
                    holder.llRow.setBackgroundResource(
                            com.draralia.drwidget.R.drawable.content_background);
                }
            } else {
                holder.llRow.setVisibility(View.GONE);
                holder.sectionName.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }
            // Listeners are set on every bind, hidden rows included, so a recycled view always
            // acts on the group now at this position.
            holder.llRow.setOnClickListener(
                    v -> {
                        String specialYesNo = String.valueOf(drugGroup.isSpecial());
                        sendInfoToGoogleAnalytics(drugGroup.getName(), specialYesNo, position);
                        // The activity must be a NavigateActivity, or this cast fails when the row
                        // is clicked.
                        VersionsListFragment fragment = VersionsListFragment.newInstance(
                                drugGroup.getId(), drugGroup.getName());
                        ((NavigateActivity) activity).navigate(fragment, NavigationLevel.SECOND);
                    });
            holder.innView.setOnClickListener(
                    v -> {
                        // Turns INN matching on for this and later searches, then filters the list
                        // by this group's INN text.
                        byInn = true;
                        getFilter().filter(drugGroup.getInn());
                    });
        }
        return view;
    }

    @Override
    public int getPositionForSection(int i) {
        // An index past the last section is returned unchanged instead of failing.
        if (sections.size() <= i) {
            return i;
        }
        return sections.get(i).startPosition;
    }

    @Override
    public int getSectionForPosition(int i) {
        // A position past the last item is returned unchanged instead of failing.
        if (items.size() <= i) {
            return i;
        }
        return items.get(i).sectionNumber;
    }

    @Override
    public Object[] getSections() {
        // The array holds Section objects, whose toString gives the heading label that the
        // fast-scroll indexer shows.
        return sections.toArray();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // One filter instance is created lazily and reused. Every search filters again, so a
            // repeated text follows changed options and data.
            filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null search is treated as empty text.
                    final CharSequence key = constraint == null ? "" : constraint;
                    searchQuery = key.toString();
                    if (advancedFilter == null) {
                        advancedFilter = DetailedFilter.getInstance(activity);
                    }
                    final List<DrugGroup> listFiltered = new ArrayList<>();
                    if (advancedFilter.isChanged()) {
                        isAdvanced = advancedFilter.isAdvanced();
                    }
                    // An empty search keeps the whole data set; the text and advanced criteria
                    // apply only to searches with text.
                    if (key.equals("")) {
                        listFiltered.addAll(drugsData);
                    } else {
                        for (DrugGroup drug : drugsData) {
                            String query = key.toString().toLowerCase();
                            String name = drug.getName().toLowerCase();
                            String inn = drug.getInn().toLowerCase();
                            String company = drug.getCompany().toLowerCase();
                            String atc = drug.getAtc().toLowerCase();
                            // A group matches when any enabled field starts with the lowercased
                            // query, or contains it when middle search is on; isNh controls name
                            // matching. Example: query ibu matches name Ibuprom by prefix, but
                            // matches company Polibuda only with middle search.
                            boolean contains = (advancedFilter.isNh()
                                            && (name.startsWith(query)
                                                    || (advancedFilter.isMiddleSearch() && name.contains(query))))
                                            || (advancedFilter.isCompany()
                                                    && (company.startsWith(query)
                                                            || (advancedFilter.isMiddleSearch()
                                                                    && company.contains(query))))
                                            || (advancedFilter.isAtc()
                                                    && (atc.startsWith(query)
                                                            || (advancedFilter.isMiddleSearch()
                                                                    && atc.contains(query))));
                            // INN is checked when byInn or the filter's INN option is on; an empty
                            // INN never matches here.
                            if (!contains && (byInn || advancedFilter.isInn())
                                    && !inn.isEmpty()
                                    && (inn.startsWith(query)
                                            || (advancedFilter.isMiddleSearch()
                                                    && inn.contains(query)))) {
                                contains = true;
                            }
                            // For combination INNs joined by +, each part is trimmed and tested by
                            // prefix only. Example: INN paracetamol + kofeina with query kof
                            // splits into paracetamol and kofeina, and the second part matches.
                            if (!contains && (byInn || advancedFilter.isInn())
                                    && inn.contains("+")) {
                                String[] parts = inn.split("\\+");
                                for (String part : parts) {
                                    if (part.trim().startsWith(query)) {
                                        contains = true;
                                        break;
                                    }
                                }
                            }
                            // The advanced criteria below only remove matches and never add them.
                            isAdvanced = advancedFilter.isAdvanced();
                            if (isAdvanced) {
                                // Refund and prescription follow the same three-way rule. A YES
                                // option drops groups marked NO, a NO option drops groups marked
                                // YES, and any other state on either side lets the group through.
                                if (advancedFilter.getRefund() == DetailedFilter.State.YES
                                        && drug.getRefund() == DetailedFilter.State.NO) {
                                    contains = false;
                                } else if (advancedFilter.getRefund() == DetailedFilter.State.NO
                                        && drug.getRefund() == DetailedFilter.State.YES) {
                                    contains = false;
                                }

                                if (advancedFilter.getRecipe() == DetailedFilter.State.YES
                                        && drug.getRecipe() == DetailedFilter.State.NO) {
                                    contains = false;
                                } else if (advancedFilter.getRecipe() == DetailedFilter.State.NO
                                        && drug.getRecipe() == DetailedFilter.State.YES) {
                                    contains = false;
                                }

                                // Availability filters one way only: asking for available groups
                                // drops those marked NO, and no option drops the available ones.
                                if (advancedFilter.getAvailability() == DetailedFilter.State.YES
                                        && drug.getAvailability() == DetailedFilter.State.NO) {
                                    contains = false;
                                }

                                // Skipped when no pregnancy option is set or no categories are
                                // chosen, so an empty selection does not hide every group.
                                if (advancedFilter.getPregnant() != null
                                        && !advancedFilter.getPregnancyCategories().isEmpty()) {
                                    // the drug must have at least one of the selected pregnancy categories
                                    boolean categoryMatches = false;
                                    for (String category : advancedFilter.getPregnancyCategories()) {
                                        if (drug.getPregnantCategories().contains(category)) {
                                            categoryMatches = true;
                                            break;
                                        }
                                    }
                                    if (!categoryMatches) {
                                        contains = false;
                                    }
                                }
                            }
                            if (contains) {
                                listFiltered.add(drug);
                            }
                        }
                    }
                    // performFiltering runs on the Filter's worker thread and only builds a new
                    // list; the shown list changes later, in publishResults.
                    FilterResults results = new FilterResults();
                    results.values = listFiltered;
                    results.count = listFiltered.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null && results.values != null) {
                        // The shown list is refilled in place and its sections are rebuilt, so
                        // headings and fast scroll follow the filtered positions.
                        filteredDrugs.clear();
                        filteredDrugs.addAll((Collection<DrugGroup>) results.values);
                        setData(filteredDrugs);
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }

    /**
     * Searches the full data set, not just the shown rows, and returns the first group with that
     * id, or null.
     */
    public DrugGroup getDrugByGid(int gid) {
        for (DrugGroup drug : drugsData) {
            if (drug.getId() == gid) {
                return drug;
            }
        }
        return null;
    }

    /**
     * Collects every group in the full data whose name equals the argument exactly, case included;
     * the list is empty when none match.
     */
    public ArrayList<DrugGroup> getDrugByName(String name) {
        final ArrayList<DrugGroup> drugGroups = new ArrayList<>();
        for (DrugGroup drug : drugsData) {
            if (drug.getName().equals(name)) {
                drugGroups.add(drug);
            }
        }
        return drugGroups;
    }

    private ViewHolder createViewHolder(View view) {
        final ViewHolder holder = new ViewHolder();
        holder.groupNameView = view.findViewById(com.draralia.drwidget.R.id.groupName);
        holder.companyView = view.findViewById(com.draralia.drwidget.R.id.company);
        holder.innView = view.findViewById(com.draralia.drwidget.R.id.inn);
        holder.sectionName = view.findViewById(com.draralia.drwidget.R.id.sectionName);
        holder.llRow = view.findViewById(com.draralia.drwidget.R.id.llRow);
        holder.separator = view.findViewById(com.draralia.drwidget.R.id.separator);
        return holder;
    }

    /**
     * Returns the same options object the filter reads, fetching it on the first call.
     */
    public DetailedFilter getAdvancedFilter() {
        if (advancedFilter == null) {
            advancedFilter = DetailedFilter.getInstance(activity);
        }
        return advancedFilter;
    }

    /**
     * Sends a click event with the group name, its special flag as true or false text, and the row
     * position. A second event pairs the name with the current search text, or with an empty
     * string when that is null.
     */
    private void sendInfoToGoogleAnalytics(String value, String specialYesNo, int position) {
        TrackingApplication.trackerEvent("Klik_Na_Lek", value, specialYesNo, position);
        if (searchQuery != null) {
            TrackingApplication.trackerEvent(
                    "Klik_Na_Lek_Wyszukiwanie",
                    value, searchQuery);
        } else {
            TrackingApplication.trackerEvent("Klik_Na_Lek_Wyszukiwanie", value, "");
        }
    }

    /**
     * Lets a caller clear the INN-matching flag that a click on an INN leaves set; the next filter
     * pass uses the new value.
     */
    public void setByInn(boolean byInn) {
        this.byInn = byInn;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips repeated lookups.
     */
    private static class ViewHolder {
        private TextView groupNameView;
        private TextView companyView;
        private TextView innView;
        private TextView sectionName;
        private View llRow;
        private View separator;
    }

    /**
     * Per-row record; sectionNumber indexes sections and answers getSectionForPosition.
     */
    private static class Item {
        public String name;
        int sectionNumber;
    }

    /**
     * toString returns the heading so the fast-scroll indexer can show it as a label.
     */
    private static class Section {
        String header;
        int startPosition;

        @Override
        public String toString() {
            return header;
        }
    }
}
