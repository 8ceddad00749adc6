/*
 * Shows a list of named sections as buttons, each opening the favourites screen for its section.
 * setData copies every section it is given into both sections and filteredDrugs in the same order,
 * so one position indexes both lists, and each row's Item records its own position. getView binds
 * one button per row, colours the section with id 1 orange, and passes the section id to
 * FavouritiesDrugsFragment on click.
 */
package com.draralia.drwidget.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.DetailedFilter;
import com.draralia.drwidget.entity.Section;
import com.draralia.drwidget.fragments.FavouritiesDrugsFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here narrows the list: filteredDrugs only holds the copies made by setData, and the
 * selection listener methods do nothing.
 */
public class DrugSectionsAdapter
        extends BaseAdapter
        implements SectionIndexer, AdapterView.OnItemSelectedListener, Serializable {

    /**
     * Bundle key that carries the clicked section's id to FavouritiesDrugsFragment.
     */
    private static final String SECTION_ID = "section_id";
    private final List<Item> items = new ArrayList<>();
    private final ArrayList<Section> sections = new ArrayList<>();
    private final Activity activity;
    /**
     * Keeps the caller's list as given; the screen uses the copies in sections and filteredDrugs.
     */
    private ArrayList<Section> drugsData = new ArrayList<>();
    private ArrayList<Section> filteredDrugs = new ArrayList<>();
    private DetailedFilter advancedFilter;

    /**
     * filteredDrugs briefly holds the given sections, but setData clears it and refills it with
     * copies. With null data every list stays empty.
     */
    public DrugSectionsAdapter(Activity activity, ArrayList<Section> data) {
        this.activity = activity;
        filteredDrugs.clear();
        if (data != null) {
            drugsData = data;
            filteredDrugs = new ArrayList<>();
            filteredDrugs.addAll(drugsData);
            setData(data);
        }
    }

    /**
     * Rebuilds all three lists from scratch, copying each section by name and id; null input
     * leaves the lists and the view untouched.
     */
    public void setData(ArrayList<Section> drugData) {
        if (drugData != null) {
            sections.clear();
            items.clear();
            filteredDrugs.clear();
            for (int i = 0; i < drugData.size(); i++) {
                Item item = new Item();
                item.name = drugData.get(i).getName();
                // sectionNumber holds the id only long enough to build the copy and is then set to
                // the position, so getSectionForPosition maps each row to itself.
                item.sectionNumber = drugData.get(i).getId();
                Section section = new Section(item.name, item.sectionNumber);
                sections.add(section);
                item.sectionNumber = i;
                items.add(item);
                filteredDrugs.add(section);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return filteredDrugs.size();
    }

    @Override
    public Section getItem(int i) {
        return filteredDrugs.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (filteredDrugs != null && filteredDrugs.get(i) != null) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            LayoutInflater mInflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(com.draralia.drwidget.R.layout.favorite_section, null);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = createViewHolder(view);
            }
        }
        String sectionName = filteredDrugs.get(position).getName();
        TextView sectionButton = view.findViewById(com.draralia.drwidget.R.id.sectionButton);
        sectionButton.setText(sectionName);
        if (sectionName != null) {
            // The id comes from sections at the same position, which matches filteredDrugs because
            // setData fills both together.
            int id = sections.get(position).getId();
            // The colour is reset to black on every bind, so a recycled row that showed the orange
            // section loses that colour; only id 1 is drawn orange.
            holder.sectionButton.setTextColor(
                    ContextCompat.getColor(activity, R.color.black));
            if (id == 1) {
                holder.sectionButton.setTextColor(
                        ContextCompat.getColor(activity, R.color.orange));
            }
            holder.sectionButton.setText(sectionName);
            holder.sectionButton
                    .setOnClickListener(
                            v -> {
                                // A click opens FavouritiesDrugsFragment at the second navigation
                                // level with the section id in its arguments; the activity must be
                                // a NavigateActivity.
                                Bundle bundle = new Bundle();
                                bundle.putInt(SECTION_ID, id);
                                FavouritiesDrugsFragment fragment = FavouritiesDrugsFragment.newInstance(bundle);
                                ((NavigateActivity) activity).navigate(
                                        fragment,
                                        NavigationLevel.SECOND);
                            });
        }

        return view;
    }

    @Override
    public int getPositionForSection(int i) {
        // Each section is a single row, so the section index is returned as the position in both
        // branches.
        if (sections.size() <= i) {
            return i;
        }
        return i;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the position itself, both for rows in range, whose sectionNumber equals their
        // position, and for indexes past the list.
        if (items.size() <= i) {
            return i;
        }
        return items.get(i).sectionNumber;
    }

    @Override
    public Object[] getSections() {
        // The array holds the copied Section objects, in row order.
        return sections.toArray();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private DrugSectionsAdapter.ViewHolder createViewHolder(View view) {
        final DrugSectionsAdapter.ViewHolder holder =
                new DrugSectionsAdapter.ViewHolder();
        holder.sectionButton = view.findViewById(com.draralia.drwidget.R.id.sectionButton);
        return holder;
    }

    /**
     * Fetches the options from DetailedFilter.getInstance on the first call and keeps them.
     */
    public DetailedFilter getAdvancedFilter() {
        if (advancedFilter == null) {
            advancedFilter = DetailedFilter.getInstance(activity);
        }
        return advancedFilter;
    }

    private static class ViewHolder {
        private TextView sectionButton;
    }

    /**
     * Row record built by setData; once set up, sectionNumber equals the row's position.
     */
    private static class Item {
        public String name;
        int sectionNumber;
    }
}
