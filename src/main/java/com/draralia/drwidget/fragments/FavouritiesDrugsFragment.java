/*
 * Shows the favourite drugs saved in one favourites section and lets the user search them, use an
 * advanced filter panel, or delete the whole section. onCreate takes the section id from the
 * arguments. onCreateView loads that section's favourite ids and drug groups and builds the
 * adapter, which the menu's search listener and onResume then drive through its filter. onResume
 * also reads query arguments (INN, version id, group id, drug name), filters the list and may push
 * version screens onto the navigating activity; the version, group and name arguments are reset
 * once used. The search text goes to shared preferences on pause and back into the search view on
 * resume.
 */
package com.draralia.drwidget.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldanor.utils.SharedPreferencesUtils;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.adapters.FavouritiesDrugListAdapter;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.entity.Section;
import com.draralia.drwidget.fragments.details_fragments.DrugSectionsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.views.FilterView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavouritiesDrugsFragment extends BaseFragment {
    /**
     * Key for the query, both in shared preferences (written in onPause, read in onResume) and in
     * the saved-state bundle.
     */
    private final static String SEARCH_KEY = "search_key_fav";
    private final static String SECTION_ID = "section_id";
    private SearchView searchView;
    /**
     * Last text sent to the adapter filter. Only the query listener sets it, and only when the
     * adapter and its filter exist, so it can still be null in onPause.
     */
    private String mSearchString;
    /**
     * Favourites section on screen. The remove item is hidden for section 1, so that section
     * cannot be deleted from this screen.
     */
    private int sectionId;

    /**
     * Favourite ids in this section, reloaded in every onCreateView. The remove action unlinks
     * each one from the section before the section is deleted.
     */
    private ArrayList<Integer> drugsInSection = new ArrayList<>();

    private ArrayList<DrugGroup> drugs = new ArrayList<>();

    private FilterView filterView;
    /**
     * Group ids from DB.getSpecialGids, passed to both the favourites query and the adapter.
     */
    private final Set<Integer> specialGids = new HashSet<>();

    private FavouritiesDrugListAdapter adapter;

    /**
     * Factory that attaches the arguments before the fragment is added; onCreate and onResume read
     * SECTION_ID and the query keys from them.
     */
    public static FavouritiesDrugsFragment newInstance(Bundle args) {
        FavouritiesDrugsFragment fragment = new FavouritiesDrugsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before refilling so that a repeated onCreate on the same instance keeps no ids
        // that the database no longer returns.
        specialGids.clear();
        specialGids.addAll(DB.getInstance(getActivity()).getSpecialGids(getActivity()));
        // With no arguments, or arguments without SECTION_ID, the fragment shows section 1.
        if (getArguments() != null) {
            sectionId = getArguments().getInt(SECTION_ID, 1);
        } else {
            sectionId = 1;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detailed_search, menu);

        final MenuItem filterItem = menu.findItem(R.id.noDrugButt);
        final MenuItem calendarItem = menu.findItem(R.id.calendarButt);
        final MenuItem resetSearchItem = menu.findItem(R.id.resetSearchButt);
        final MenuItem searchItem = menu.findItem(R.id.svSearch);
        final MenuItem removeSectionItem = menu.findItem(R.id.removeSection);
        // For example, sectionId 3 shows the remove item and sectionId 1 hides it.
        removeSectionItem.setVisible(!(this.sectionId == 1));

        removeSectionItem.setOnMenuItemClickListener(menuItem -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.remove_group_question));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                // Each favourite is unlinked from this section before the section row is removed.
                for (int i = 0; i < drugsInSection.size(); i++) {
                    InternalDBHelper.getInstance(getContext()).removeFav(drugsInSection.get(i), sectionId);
                }
                InternalDBHelper.getInstance(getContext()).removeSection(sectionId);
                // The reloaded section list goes to the first DrugSectionsFragment in the
                // activity's fragment manager, so that screen stops listing the deleted section.
                ArrayList<Section> sections = InternalDBHelper.getInstance(getContext()).getSectionsFavs();
                List<Fragment> fragments = ((NavigateActivity) getContext()).getSupportFragmentManager().getFragments();
                for (Fragment frg : fragments) {
                    if (frg instanceof DrugSectionsFragment) {
                        ((DrugSectionsFragment) frg).refreshAdapter(sections);
                        break;
                    }
                }

                TrackingApplication.trackerEvent("Usunięcie_grupy_ulub");
                // Leaves this screen, because the section it shows no longer exists.
                getActivity().onBackPressed();
            });
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.cancel());

            builder.show();
            // Returning false leaves the click unconsumed, so normal menu handling continues.
            return false;
        });

        final NavigationLevel currentLevel = getCurrentLevel(true);
        // On a small tablet with version details active at the second navigation level, every
        // search-related item is hidden.
        if (Utils.isSmallTablet(getActivity()) && ((NavigateActivity) getActivity()).getActiveFragment() instanceof VersionDetailsFragment && currentLevel == NavigationLevel.SECOND) {
            filterItem.setVisible(false);
            calendarItem.setVisible(false);
            resetSearchItem.setVisible(false);
            searchItem.setVisible(false);
        } else {
            // The filter and calendar items are hidden in both branches; here only reset and
            // search are shown.
            filterItem.setVisible(false);
            calendarItem.setVisible(false);
            resetSearchItem.setVisible(true);
            resetSearchItem.setOnMenuItemClickListener(item -> {
                clearSearch();
                return false;
            });
            searchView = (SearchView) searchItem.getActionView();

            searchItem.setVisible(true);

            // When the menu is rebuilt after a query was typed, the search item is expanded and
            // the text is put back.
            if (mSearchString != null && !mSearchString.isEmpty()) {
                searchItem.expandActionView();
                searchView.requestFocus();
                searchView.setQuery(mSearchString, true);
            }

            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    // Submitting runs the same filtering as typing and then hides the keyboard.
                    public boolean onQueryTextSubmit(String query) {
                        onQueryTextChange(query);
                        Utils.hideKeyboard(searchView, getActivity());
                        return true;
                    }

                    public boolean onQueryTextChange(String newText) {
                        // The text is stored only after it is passed to the filter, so anything
                        // typed before the adapter exists is not kept.
                        if (adapter != null && adapter.getFilter() != null) {
                            adapter.getFilter().filter(newText);
                            mSearchString = newText;
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        // Saved before pausing so that onResume can put the query back into the search view.
        SharedPreferencesUtils.setPreferencesStringValue(getActivity(), SEARCH_KEY, mSearchString);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.drug_list_fragment_favourities, container, false);
        ListView lv = res.findViewById(R.id.listViewGroups);
        TextView tvName = res.findViewById(R.id.sectionName);

        // Reloaded on every view creation, so coming back to this screen shows the section's
        // current favourites.
        drugsInSection = InternalDBHelper.getInstance(getContext()).getFavsForSectionArray(sectionId);
        if (!drugs.isEmpty()) {
            drugs.clear();
        }
        // The section's drug groups come from the positioning query, with the special group ids
        // passed in.
        drugs = DB.getInstance(getActivity()).loadAllFavoritesDrugsWithPositioning(getActivity(), specialGids, sectionId);
        filterView = res.findViewById(R.id.fvSearchFilter);

        // Header text is the stored name of this section.
        tvName.setText(InternalDBHelper.getInstance(getContext()).getSectionsFavsNames(sectionId));

        this.adapter = new FavouritiesDrugListAdapter(getActivity(), drugs, specialGids);

        // The panel and the adapter share one advanced filter object, so criteria set in the panel
        // narrow this list.
        this.filterView.setFilter(this.adapter.getAdvancedFilter());

        // A thick background marks that advanced criteria are active. The same check runs again on
        // every toggle below, so the look follows the filter state.
        if (this.adapter.getAdvancedFilter().isAdvanced())
            this.filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
        else
            this.filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));

        lv.setAdapter(this.adapter);

        this.filterView.getDetButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (this.adapter.getAdvancedFilter().isAdvanced())
                this.filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
            else
                this.filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));

            // The checked state only shows or hides the detailed filter panel; it does not change
            // the filter itself.
            if (isChecked)
                this.filterView.getDetFilter().setVisibility(View.VISIBLE);
            else
                this.filterView.getDetFilter().setVisibility(View.GONE);
        });

        // searchView exists only if the options menu was built earlier, for example when the view
        // is recreated after returning to this fragment.
        if (searchView != null) {
            searchView.setQuery(mSearchString, true);
        }

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        NavigateActivity act = ((NavigateActivity) getActivity());
        if (act != null) {
            // Shows the navigation icon as a back arrow on phones but not on tablets.
            act.showNavigationAsArrow(!Utils.isTablet(act));
        }

        if (getArguments() != null) {
            // INN is checked first and stays in the arguments, so the list is filtered by INN
            // again on every resume.
            if (getArguments().containsKey("INN")) {
                adapter.setByInn(true);
                adapter.getFilter().filter(getArguments().getString("INN"));
            } else if (getArguments().containsKey("VID_QUERY") && getArguments().getInt("VID_QUERY") != -1) {

                // Takes the first version returned for the id. The group is then looked up among
                // this section's groups and used without a null check.
                DrugVersion version = DB.getInstance(getActivity()).loadDrugVersion(getActivity(), getArguments().getInt("VID_QUERY")).get(0);
                // Both ids are reset to -1 so that this branch and the group branch do not fire
                // again on the next resume.
                getArguments().putInt("VID_QUERY", -1);
                getArguments().putInt("GID_QUERY", -1);
                DrugGroup drugGroup = adapter.getDrugByGid(version.getGid());
                adapter.getFilter().filter(drugGroup.getName());

                // Pushes the version list at level three and then the version details at level
                // four, passing the section id to the details.
                VersionsListFragment versionsFragment = VersionsListFragment.newInstance(drugGroup.getId(), drugGroup.getName());

                if (act != null)
                    act.navigate(versionsFragment, NavigationLevel.THIRD_FULL_SCREEN);

                VersionDetailsFragment detFragment = VersionDetailsFragment.newInstance(version.getGid(), version.getId(), version, drugGroup.getName(), sectionId);
                if (act != null)
                    act.navigate(detFragment, NavigationLevel.FOURTH_FULL_SCREEN);

            } else if (getArguments().containsKey("GID_QUERY") && getArguments().getInt("GID_QUERY") != -1) {
                // A group id opens that group's version list after the list has been filtered by
                // the group name.
                DrugGroup drugGroup = adapter.getDrugByGid(getArguments().getInt("GID_QUERY"));
                getArguments().putInt("GID_QUERY", -1);

                adapter.getFilter().filter(drugGroup.getName());
                VersionsListFragment frg = VersionsListFragment.newInstance(drugGroup.getId(), drugGroup.getName());
                if (act != null)
                    act.navigate(frg, NavigationLevel.THIRD_FULL_SCREEN);

            } else if (getArguments().containsKey("DRUG_NAME") && !getArguments().getString("DRUG_NAME").isEmpty()) {
                String drugName = getArguments().getString("DRUG_NAME");
                ArrayList<DrugGroup> drugGroups = adapter.getDrugByName(drugName);
                // Set to an empty string so that the isEmpty check skips this branch on later
                // resumes.
                getArguments().putString("DRUG_NAME", "");

                adapter.getFilter().filter(drugName);

                // Exactly one matching group opens its version list; zero or several matches leave
                // only the filtered list.
                if (drugGroups.size() == 1) {

                    VersionsListFragment frg = VersionsListFragment.newInstance(drugGroups.get(0).getId(), drugGroups.get(0).getName());
                    if (act != null)
                        act.navigate(frg, NavigationLevel.THIRD_FULL_SCREEN);
                } else {
                    adapter.getFilter().filter(drugName);
                }
            }
        }

        if (searchView != null) {
            // Runs after the argument handling and puts the stored query back with submit; when
            // nothing was stored, the default is an empty string.
            searchView.setQuery(SharedPreferencesUtils.getPreferencesStringValue(getActivity(), SEARCH_KEY, ""), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (searchView != null) {
            // The query is written only when the search view exists.
            outState.putString(SEARCH_KEY, searchView.getQuery().toString());
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Empties the view without submitting, takes the adapter out of INN mode and clears its
     * filter, so the whole section is listed again.
     */
    private void clearSearch() {
        if (searchView != null) {
            searchView.setQuery("", false);
        }

        adapter.setByInn(false);
        adapter.getFilter().filter("");
    }

    public FavouritiesDrugListAdapter getAdapter() {
        return this.adapter;
    }
}
