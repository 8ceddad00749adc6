/*
 * Shows drug groups loaded from the database in a searchable list with an advanced filter panel.
 * On resume it can also filter and jump straight to a group or version named in its arguments.
 * onCreate loads the special group ids, and onCreateView then passes them to both the loader and
 * the adapter. The adapter built in onCreateView must exist before onResume and the search
 * listeners use it. The last query is kept in a field, written to shared preferences on pause, and
 * submitted to the search view again on resume.
 */
package com.draralia.drwidget.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.weldanor.libsendnoitem.NoItemTypes;
import com.weldanor.libsendnoitem.SendNoItemFragment;
import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.SharedPreferencesUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.adapters.DrugListAdapter;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.views.FilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DrugListFragment extends BaseFragment {
    /**
     * When this argument is present, onResume puts the adapter into INN matching and filters by
     * the argument's value.
     */
    public static final String INN = "INN";
    /**
     * The same key is used in the saved-state bundle and in shared preferences.
     */
    private static final String SEARCH_KEY = "search_key";

    private SearchView searchView;
    private DrugListAdapter adapter;
    private FilterView filterView;
    /**
     * Updated only while an adapter exists, in onQueryTextChange. It is restored from saved state
     * in onActivityCreated.
     */
    private String mSearchString;

    /**
     * Filled in onCreate. The same set object is given to the loader and the adapter, so both see
     * the same ids.
     */
    private final Set<Integer> specialGids = new HashSet<>();
    /**
     * Kept across view recreation. It is loaded only while empty.
     */
    private ArrayList<DrugGroup> drugs = new ArrayList<>();

    public static DrugListFragment newInstance(Bundle args) {
        DrugListFragment fragment = new DrugListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing first drops ids from an earlier fill that the database no longer returns.
        specialGids.clear();
        DB.getInstance(getActivity()).getSpecialGids(getActivity()).forEach(specialGids::add);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a saved bundle, whatever query the field already holds is kept.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detailed_search, menu);
        MenuItem noDrugButt = menu.findItem(R.id.noDrugButt);
        MenuItem calendarButt = menu.findItem(R.id.calendarButt);
        MenuItem resetSearchButt = menu.findItem(R.id.resetSearchButt);
        MenuItem searchItem = menu.findItem(R.id.svSearch);
        NavigationLevel currentLevel = getCurrentLevel(true);
        // On a small tablet, when version details is the active fragment at the second level, all
        // four items are hidden and no listeners are attached.
        if (Utils.isSmallTablet(getActivity()) && ((NavigateActivity) getActivity()).getActiveFragment() instanceof VersionDetailsFragment && currentLevel == NavigationLevel.SECOND) {
            noDrugButt.setVisible(false);
            calendarButt.setVisible(false);
            resetSearchButt.setVisible(false);
            searchItem.setVisible(false);
        } else {
            noDrugButt.setVisible(true);
            // Opens the no-item report screen for the DRUG type at the second level. Returning
            // false lets normal menu handling go on.
            noDrugButt.setOnMenuItemClickListener(item -> {
                Bundle args = new Bundle();
                args.putSerializable(SendNoItemFragment.ITEM_TYPE, NoItemTypes.DRUG);
                BaseFragment sendNoItemByIdFragment = SendNoItemFragment.newInstance(args);
                if (getActivity() != null) {
                    ((NavigateActivity) getActivity()).navigate(sendNoItemByIdFragment, NavigationLevel.SECOND);
                }
                return false;
            });
            // The calendar item is hidden in both branches.
            calendarButt.setVisible(false);
            resetSearchButt.setVisible(true);
            resetSearchButt.setOnMenuItemClickListener(item -> {
                clearSearch();
                return false;
            });

            searchView = (SearchView) searchItem.getActionView();
            searchItem.setVisible(true);

            // A saved non-empty query expands the search and fills it in. The query listener is
            // attached only after this block.
            if (!(mSearchString == null || mSearchString.isEmpty())) {
                searchItem.expandActionView();
                searchView.requestFocus();
                searchView.setQuery(mSearchString, true);
            }

            // getActionView can return null, so the listener is attached only when a view exists.
            if (searchView != null)
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting reuses the change handling and then hides the keyboard.
                        onQueryTextChange(query);
                        Utils.hideKeyboard(searchView, getActivity());
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Text typed before onCreateView has built the adapter is neither filtered
                        // nor remembered.
                        if (adapter != null && adapter.getFilter() != null) {
                            adapter.getFilter().filter(newText);
                            mSearchString = newText;
                        }
                        return true;
                    }
                });
        }
    }

    @Override
    public void onPause() {
        // onResume reads this back into the search view. A null field is stored as is.
        SharedPreferencesUtils.setPreferencesStringValue(getActivity(), SEARCH_KEY, mSearchString);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.drug_list_fragment, container, false);
        ListView listViewGroups = view.findViewById(R.id.listViewGroups);
        // The database is queried only on the first view creation. Later views reuse the list.
        if (drugs.isEmpty()) {
            drugs = DB.getInstance(getActivity()).loadAllDrugsWithPositioning(getActivity(), specialGids);
        }
        filterView = view.findViewById(R.id.fvSearchFilter);
        // Reusing the adapter keeps its filter state when the view is rebuilt.
        if (adapter == null) {
            adapter = new DrugListAdapter(getActivity(), drugs, specialGids);
        }
        filterView.setFilter(adapter.getAdvancedFilter());
        // The thick background shows that the advanced filter is active. The toggle listener below
        // repeats this check.
        if (adapter.getAdvancedFilter().isAdvanced()) {
            filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
        } else {
            filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));
        }
        listViewGroups.setAdapter(adapter);
        // Each toggle refreshes that background and shows or hides the detailed filter panel.
        filterView.getDetButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (adapter.getAdvancedFilter().isAdvanced()) {
                filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
            } else {
                filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));
            }
            if (isChecked) {
                filterView.getDetFilter().setVisibility(View.VISIBLE);
            } else {
                filterView.getDetFilter().setVisibility(View.GONE);
            }
        });

        // The search view exists here only if the menu was created earlier. In that case the saved
        // query is submitted again.
        if (searchView != null) {
            searchView.setQuery(mSearchString, true);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        NavigateActivity navigateActivity = (NavigateActivity) (getActivity());
        if (navigateActivity != null) {
            navigateActivity.showNavigationAsArrow(false);
        }
        // The keys are tried in the order INN, VID_QUERY, GID_QUERY, DRUG_NAME, and only the first
        // one that matches runs.
        if (getArguments() != null) {
            if (getArguments().containsKey(INN)) {
                adapter.setByInn(true);
                adapter.getFilter().filter(getArguments().getString(INN));

            } else if (getArguments().containsKey("VID_QUERY") && getArguments().getInt("VID_QUERY") != -1) {
                // Uses the first loaded version. Both ids are then reset to -1 so the next resume
                // does not navigate again. For example, VID_QUERY=42 navigates once, and after
                // that both checks see -1 and are skipped.
                DrugVersion currentVersion = DB.getInstance(getActivity()).loadDrugVersion(getActivity(), getArguments().getInt("VID_QUERY")).get(0);
                getArguments().putInt("VID_QUERY", -1);
                getArguments().putInt("GID_QUERY", -1);
                DrugGroup drugGroup = adapter.getDrugByGid(currentVersion.getGid());
                // A group the search list leaves out is taken from the version itself.
                if (drugGroup == null)
                    drugGroup = new DrugGroup(currentVersion.getGid(), currentVersion.getGroupName());
                // Filters by the group name, then pushes the versions list at the second level and
                // the details at the third, so the details sit above the list.
                adapter.getFilter().filter(drugGroup.getName());
                BaseFragment versionsListFragment = VersionsListFragment.newInstance(drugGroup.getId(), drugGroup.getName());
                if (navigateActivity != null) {
                    navigateActivity.navigate(versionsListFragment, NavigationLevel.SECOND);
                }
                BaseFragment detailsFragment = VersionDetailsFragment.newInstance(currentVersion.getGid(), currentVersion.getId(), currentVersion, drugGroup.getName());
                if (navigateActivity != null) {
                    navigateActivity.navigate(detailsFragment, NavigationLevel.THIRD);
                }
            } else if (getArguments().containsKey("GID_QUERY") && getArguments().getInt("GID_QUERY") != -1) {
                // Resetting to -1 makes this branch run only once per argument value.
                DrugGroup drugGroup = adapter.getDrugByGid(getArguments().getInt("GID_QUERY"));
                getArguments().putInt("GID_QUERY", -1);
                String drugName = "";
                // When the group or its name is missing, an error is logged, with the drug id if a
                // group was found, and the list is filtered with the empty name.
                if (drugGroup == null || drugGroup.getName() == null) {
                    HashMap<String, String> sentryParams = new HashMap<>();
                    if (drugGroup != null) {
                        sentryParams.put("drugId", String.valueOf(drugGroup.getId()));
                    }
                    SentryUtils.logSentryDefaultError(getActivity(), "Brak leku", "Błąd", "Brak nazwy leku", sentryParams);
                } else {
                    drugName = drugGroup.getName();
                }
                adapter.getFilter().filter(drugName);
                // A group found without a name still opens its versions list, under an empty name.
                // Only a missing group shows the error toast.
                if (drugGroup != null) {
                    BaseFragment versionsListFragment = VersionsListFragment.newInstance(drugGroup.getId(), drugName);
                    if (navigateActivity != null) {
                        navigateActivity.navigate(versionsListFragment, NavigationLevel.SECOND);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                }
            } else if (getArguments().containsKey("DRUG_NAME") && !getArguments().getString("DRUG_NAME").isEmpty()) {
                String drugName = getArguments().getString("DRUG_NAME");
                ArrayList<DrugGroup> drugGroups = adapter.getDrugByName(drugName);
                // Setting the name to empty makes the isEmpty check fail on later resumes.
                getArguments().putString("DRUG_NAME", "");
                adapter.getFilter().filter(drugName);
                // Only a single match navigates. Zero or several matches leave the user on the
                // filtered list.
                if (drugGroups.size() == 1) {
                    BaseFragment versionsListFragment = VersionsListFragment.newInstance(drugGroups.get(0).getId(), drugGroups.get(0).getName());
                    if (navigateActivity != null) {
                        navigateActivity.navigate(versionsListFragment, NavigationLevel.SECOND);
                    }
                } else {
                    adapter.getFilter().filter(drugName);
                }
            }
        }
        if (searchView != null) {
            // Runs after every argument branch. It submits the query stored by onPause, or the
            // empty string if none was stored.
            searchView.setQuery(SharedPreferencesUtils.getPreferencesStringValue(getActivity(), SEARCH_KEY, ""), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (searchView != null) {
            // The query is saved only when a search view exists.
            outState.putString(SEARCH_KEY, searchView.getQuery().toString());
            super.onSaveInstanceState(outState);
        }
    }

    private void clearSearch() {
        if (searchView != null) {
            searchView.setQuery("", false);
        }
        // Also turns off the INN matching that the INN argument may have set, then filters with an
        // empty string.
        adapter.setByInn(false);
        adapter.getFilter().filter("");
    }

    /**
     * Returns null until onCreateView has run.
     */
    public DrugListAdapter getAdapter() {
        return adapter;
    }
}
