/*
 * Lists drugs newly registered in one chosen month, with a text search, a reset action and a month
 * picker in the options menu. The chosen month lives in actualDate, which drives both the title
 * and the database query; picking a month reloads the drugs into the existing adapter. Search text
 * is tracked in mSearchString, written to shared preferences on pause and re-applied from there on
 * resume. On resume, bundle arguments can filter the list and push the versions list and version
 * details screens.
 */
package com.draralia.drwidget.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class NewRegistrationsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    private SearchView searchView;
    private DrugListAdapter adapter;
    private FilterView filterView;
    private String mSearchString;
    /**
     * Loaded in onCreate and passed both to the database query and to the adapter, so both use the
     * same set of group IDs.
     */
    private final Set<Integer> specialGids = new HashSet<>();
    private static final String SEARCH_KEY = "search_key_newReg";
    private TextView monthTitle;
    /**
     * Epoch millis of the shown month; -1 means none chosen yet, and onCreateView or the picker
     * replaces it with the current time.
     */
    private long actualDate = -1;
    /**
     * Kept on the fragment, so a re-created view reuses the last loaded month instead of querying
     * again.
     */
    private ArrayList<DrugGroup> drugs = new ArrayList<>();

    /**
     * The bundle becomes the fragment arguments, which onResume reads for INN, VID_QUERY,
     * GID_QUERY and DRUG_NAME.
     */
    public static NewRegistrationsFragment newInstance(Bundle bundle) {
        NewRegistrationsFragment fragment = new NewRegistrationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so the set holds only what the database returns now.
        specialGids.clear();
        specialGids.addAll(DB.getInstance(getActivity()).getSpecialGids(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detailed_search, menu);
        final MenuItem noDrugButt = menu.findItem(R.id.noDrugButt);
        final MenuItem calendar = menu.findItem(R.id.calendarButt);
        MenuItem resetButt = menu.findItem(R.id.resetSearchButt);
        final MenuItem searchMenuItem = menu.findItem(R.id.svSearch);
        NavigationLevel currentLevel = getCurrentLevel(true);
        // On a small tablet where version details are active at the second level, all four items
        // are hidden; otherwise calendar, reset and search are shown, while the no-drug item stays
        // hidden in both branches.
        if (Utils.isSmallTablet(getActivity())
                && ((NavigateActivity) getActivity()).getActiveFragment() instanceof VersionDetailsFragment
                && currentLevel == NavigationLevel.SECOND) {
            noDrugButt.setVisible(false);
            calendar.setVisible(false);
            resetButt.setVisible(false);
            searchMenuItem.setVisible(false);
        } else {
            noDrugButt.setVisible(false);

            calendar.setVisible(true);
            calendar.setOnMenuItemClickListener(item -> {
                createDialogWithoutDateField().show();
                // Returning false tells the menu the click was not consumed.
                return false;
            });
            resetButt.setVisible(true);
            resetButt.setOnMenuItemClickListener(item -> {
                clearSearch();
                return false;
            });

            searchView = (SearchView) searchMenuItem.getActionView();
            searchMenuItem.setVisible(true);
            // A non-empty search is restored by expanding the action view first, so the text lands
            // in a visible field.
            if (this.mSearchString != null && !this.mSearchString.isEmpty()) {
                searchMenuItem.expandActionView();
                searchView.requestFocus();
                searchView.setQuery(this.mSearchString, true);
            }
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submit reuses the change handler so both paths filter the same way, then
                        // also hides the keyboard.
                        onQueryTextChange(query);
                        Utils.hideKeyboard(searchView, getActivity());
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The text is remembered only when the adapter has a filter, so typing
                        // before the adapter exists is not recorded.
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
        SharedPreferencesUtils.setPreferencesStringValue(getActivity(), SEARCH_KEY, mSearchString);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drug_list_fragment, container, false);
        ListView listView = view.findViewById(R.id.listViewGroups);
        monthTitle = view.findViewById(R.id.monthTitle);
        monthTitle.setVisibility(View.VISIBLE);
        // The month defaults to now only on the first view; later views keep the picked month.
        if(actualDate == -1)
        actualDate = System.currentTimeMillis();
        createMonthTitleForNewRegistrations(actualDate);

        // The query runs only while the list is empty, which also means a month with no
        // registrations is queried again on each view creation.
        if(drugs.isEmpty()){
            drugs = DB.getInstance(getActivity()).loadAllNewRegistrationDrugsWithPositioning(getActivity(), specialGids, actualDate);
        }

        filterView = view.findViewById(R.id.fvSearchFilter);

        // The adapter is created once and reused across view re-creation, keeping its filter
        // state; later months reach it through setDrugsData.
        if (adapter == null)
            adapter = new DrugListAdapter(getActivity(), drugs, specialGids);
        // The detail button gets the thick background while advanced criteria are active and the
        // plain one otherwise.
        filterView.setFilter(adapter.getAdvancedFilter());
        if (adapter.getAdvancedFilter().isAdvanced())
            filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
        else filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));

        listView.setAdapter(adapter);

        // On each toggle the background is refreshed from the advanced state, and the detail
        // filter panel is shown or removed by the checked state.
        filterView.getDetButton().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (adapter.getAdvancedFilter().isAdvanced())
                filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg_thick));
            else
                filterView.getDetButton().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_bg));
            if (isChecked) {
                filterView.getDetFilter().setVisibility(View.VISIBLE);
            } else {
                filterView.getDetFilter().setVisibility(View.GONE);
            }
        });


        // Re-applies the current search in case the menu was built before this view.
        if (searchView != null) {
            searchView.setQuery(mSearchString, true);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting the options menu here means it is rebuilt on each resume.
        setHasOptionsMenu(true);
        NavigateActivity activity = (NavigateActivity) getActivity();
        if (activity != null) {
            activity.showNavigationAsArrow(false);
        }

        // Only the first matching argument branch runs, in the order INN, version ID, group ID,
        // drug name.
        if (getArguments() != null) {
            // Switches the adapter to INN matching; this key is not cleared, so the filter is
            // applied again on every resume.
            if (getArguments().containsKey("INN")) {
                adapter.setByInn(true);
                adapter.getFilter().filter(getArguments().getString("INN"));
            } else if (getArguments().containsKey("VID_QUERY") && getArguments().getInt("VID_QUERY") != -1) {
                // The first returned version is used; both IDs are then set to -1 so this branch
                // and the group branch do not fire on the next resume.
                DrugVersion drugVersion = DB.getInstance(getActivity()).loadDrugVersion(getActivity(), getArguments().getInt("VID_QUERY")).get(0);
                getArguments().putInt("VID_QUERY", -1);
                getArguments().putInt("GID_QUERY", -1);

                // The list is filtered to the group's name and then two screens are pushed,
                // versions at the second level and details at the third, so going back passes
                // through the versions list.
                DrugGroup drugByGid = adapter.getDrugByGid(drugVersion.getGid());
                adapter.getFilter().filter(drugByGid.getName());
                VersionsListFragment versionsListFragment = VersionsListFragment.newInstance(drugByGid.getId(), drugByGid.getName());
                if (activity != null) {
                    activity.navigate(versionsListFragment, NavigationLevel.SECOND);
                }

                VersionDetailsFragment versionDetailsFragment = VersionDetailsFragment.newInstance(drugVersion.getGid(), drugVersion.getId(), drugVersion, drugByGid.getName());

                if (activity != null) {
                    activity.navigate(versionDetailsFragment, NavigationLevel.THIRD);
                }
            } else if (getArguments().containsKey("GID_QUERY") && getArguments().getInt("GID_QUERY") != -1) {
                // Group-only variant: the ID is reset to -1 and only the versions list is pushed.
                DrugGroup drugByGid = adapter.getDrugByGid(getArguments().getInt("GID_QUERY"));
                getArguments().putInt("GID_QUERY", -1);

                adapter.getFilter().filter(drugByGid.getName());
                VersionsListFragment versionsListFragment = VersionsListFragment.newInstance(drugByGid.getId(), drugByGid.getName());
                if (activity != null) {
                    activity.navigate(versionsListFragment, NavigationLevel.SECOND);
                }

            } else if (getArguments().containsKey("DRUG_NAME") && !getArguments().getString("DRUG_NAME").isEmpty()) {
                String drugName = getArguments().getString("DRUG_NAME");
                ArrayList<DrugGroup> drugGroups = adapter.getDrugByName(drugName);
                getArguments().putString("DRUG_NAME", "");
                adapter.getFilter().filter(drugName);

                if (drugGroups.size() == 1) {
                    VersionsListFragment versionsListFragment =
                            VersionsListFragment.newInstance(drugGroups.get(0).getId(), drugGroups.get(0).getName());
                    if (activity != null) {
                        activity.navigate(versionsListFragment, NavigationLevel.SECOND);
                    }
                } else {
                    adapter.getFilter().filter(drugName);
                }
            }
        }

        // Runs after the argument handling; with submit set, the listener filters the list by the
        // stored query, so that filter call comes last.
        if (searchView != null) {
            searchView.setQuery(SharedPreferencesUtils.getPreferencesStringValue(getActivity(), SEARCH_KEY, ""), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (searchView != null) {
            bundle.putString(SEARCH_KEY, searchView.getQuery().toString());
            super.onSaveInstanceState(bundle);
        }
    }


    /**
     * Empties the field without submitting, turns INN matching off and filters by the empty string
     * to show the full list.
     */
    private void clearSearch() {
        if (searchView != null)
            searchView.setQuery("", false);
        adapter.setByInn(false);
        adapter.getFilter().filter("");
    }

    public DrugListAdapter getAdapter() {
        return adapter;
    }

    // Month/year picker: the day field is hidden and the range limited to the last two years
    private DatePickerDialog createDialogWithoutDateField() {
        // Falls back to now when no month is set; the dialog starts on day 1 of the shown month.
        Calendar calendar = Calendar.getInstance();
        if(actualDate == -1)
            actualDate = System.currentTimeMillis();
        calendar.setTimeInMillis(actualDate);

        return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK,
                this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.date_picker_dialog);
                final DatePicker picker = findViewById(R.id.datePicker);

                // Looks up the platform day spinner by resource name; a result of 0 means it was
                // not found and nothing is hidden.
                int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);
                if (dayId != 0) {
                    View dayPicker = findViewById(dayId);
                    if (dayPicker != null) {
                        dayPicker.setVisibility(View.GONE);
                    }
                }

                Button cancel = findViewById(R.id.cancelPicker);
                cancel.setOnClickListener(view -> cancel());
                // The selectable range runs from two years before now up to the current moment.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -2);
                picker.setMaxDate(System.currentTimeMillis());
                picker.setMinDate(minDate.getTimeInMillis());
                // The custom layout brings a new picker, so it is set to the shown month here.
                picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
                Button pick = findViewById(R.id.pickDate);
                pick.setOnClickListener(view -> {
                    // clearFocus commits any value typed into a spinner before the picker's fields
                    // are read.
                    picker.clearFocus();
                    picker.updateDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    // The layout's own buttons replace the dialog buttons, so the date callback is
                    // called directly and the dialog dismissed by hand.
                    NewRegistrationsFragment.this.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    dismiss();
                });
            }
        };
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day are set, so the time of day stays the current one; picking
        // month index 2 of 2024 with day 1 gives 1 March 2024 at the present clock time, since
        // Calendar months start at 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        actualDate = calendar.getTimeInMillis();
        createMonthTitleForNewRegistrations(calendar.getTimeInMillis());
        // Storing the result in drugs as well keeps the new month if the view is re-created.
        drugs = DB.getInstance(getActivity()).loadAllNewRegistrationDrugsWithPositioning(getActivity(), specialGids, actualDate);
        adapter.setDrugsData(drugs);
    }

    private void createMonthTitleForNewRegistrations(long dateTimestamp) {
        // "LLLL" is the standalone full month name, formatted with the Utils.PL locale and
        // followed by the four-digit year; the long timestamp is accepted because DateFormat
        // formats a Number as a date.
        SimpleDateFormat displayFormat = new SimpleDateFormat("LLLL yyyy", Utils.PL);
        monthTitle.setText(displayFormat.format(dateTimestamp));
    }
}
