/*
 * Shows the user's favourite drug sections, read from InternalDBHelper.getSectionsFavs, in a
 * ListView backed by a DrugSectionsAdapter. Two buttons drive it: the info button opens a dialog
 * assembled from two inflated layouts, and the add button asks for a name, stores a new section
 * through putSection, then reloads the list from the database into the adapter. The adapter is
 * created in onCreateView, and both the add dialog and refreshAdapter depend on it. onPause
 * persists the current search string to shared preferences.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.weldanor.utils.SharedPreferencesUtils;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.adapters.DrugSectionsAdapter;
import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.entity.Section;
import com.draralia.drwidget.fragments.FavouritiesDrugsFragment;

import java.util.ArrayList;

public class DrugSectionsFragment extends BaseFragment {
    /**
     * Assigned inline in onCreateView; refreshAdapter and the add dialog call setData on it, so
     * calling either before the view exists throws a NullPointerException.
     */
    private DrugSectionsAdapter adapter;

    private SearchView searchView;
    /**
     * Preferences key under which onPause writes mSearchString.
     */
    private static final String SEARCH_KEY = "search_key_fav";
    private String mSearchString;
    /**
     * Replaced wholesale by a fresh database read after each insert, so it never holds sections
     * the database does not.
     */
    ArrayList<Section> sections;
    private String sectionName;
    private ArrayList<DrugGroup> drugs = new ArrayList<>();

    /**
     * Attaches the given bundle unchanged as the fragment arguments.
     */
    public static DrugSectionsFragment newInstance(Bundle bundle){
        DrugSectionsFragment fragment = new DrugSectionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detailed_search, menu);
        MenuItem menuItem = menu.findItem(R.id.noDrugButt);
        MenuItem menuItemCal = menu.findItem(R.id.calendarButt);
        MenuItem menuItemReset = menu.findItem(R.id.resetSearchButt);
        MenuItem menuItemSearch = menu.findItem(R.id.svSearch);

        // The first three items are hidden in both branches. The search item is also hidden, but
        // only on a small tablet where the activity's active fragment is a
        // FavouritiesDrugsFragment at FIRST_BACKABLE level.
        NavigationLevel level = getCurrentLevel(true);
        if (Utils.isSmallTablet(getActivity()) && ((NavigateActivity) getActivity()).getActiveFragment() instanceof FavouritiesDrugsFragment
                && level == NavigationLevel.FIRST_BACKABLE) {
            menuItem.setVisible(false);
            menuItemCal.setVisible(false);
            menuItemReset.setVisible(false);
            menuItemSearch.setVisible(false);
        }else{
            menuItem.setVisible(false);
            menuItemCal.setVisible(false);
            menuItemReset.setVisible(false);
        }
    }

    @Override
    public void onPause() {
        // Written before super.onPause on every pause, so the stored value always reflects the
        // last pause.
        SharedPreferencesUtils.setPreferencesStringValue(getActivity(), SEARCH_KEY, mSearchString);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drug_groups, container, false);

        NavigateActivity activity = (NavigateActivity)getActivity();
        if(activity != null){
            activity.showNavigationAsArrow(false);
        }


        Button infoButton = (Button) view.findViewById(R.id.info_button);
        // The dialog body is section_scroll, and the LinearLayout inside info_layout is moved into
        // its section container.
        infoButton.setOnClickListener((View v) -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            View dialogView = inflater.inflate(R.layout.section_scroll, container, false);
            if (dialogView.getParent() != null) {
                ViewGroup parent = (ViewGroup) dialogView.getParent();
                parent.removeView(dialogView);
            }
            dialogBuilder.setView(dialogView);
            View infoLayout = inflater.inflate(R.layout.info_layout, container, false);
            LinearLayout sectionsLayout = (LinearLayout)dialogView.findViewById(R.id.section);
            LinearLayout layout = (LinearLayout)infoLayout.findViewById(R.id.info_layout);
            TextView okButton = (TextView)infoLayout.findViewById(R.id.buttonOk);
            // A View can have only one parent. The inner layout still belongs to infoLayout's
            // root, so it must be detached first or addView throws IllegalStateException.
            if (layout.getParent() != null) {
                ViewGroup parent2 = (ViewGroup) layout.getParent();
                parent2.removeView(layout);
            }
            sectionsLayout.addView(layout);

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

            // Registered after show(), closing over the created dialog so the OK text inside the
            // moved layout can dismiss it.
            okButton.setOnClickListener((View v2) -> dialog.dismiss());

        });

        ListView list = (ListView) view.findViewById(R.id.favorites);
        if(!drugs.isEmpty())
            drugs.clear();
        final Button button = (Button) view.findViewById(R.id.addSection);
        button.setOnClickListener((View v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.name_for_new_group));

            final EditText input = new EditText(getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);
            // The keyboard is requested before the dialog is built and shown.
            Utils.showKeyboard(view, getContext());
            builder.setPositiveButton(getString(R.string.ok), (DialogInterface dialog, int which) -> {
                        sectionName = input.getText().toString();
                        // putSection returns a long id that is narrowed to int for Section, so an
                        // id above Integer.MAX_VALUE would wrap. The name is not checked, so an
                        // empty name is stored as well.
                        long sectionId = InternalDBHelper.getInstance(getContext()).putSection(sectionName);
                        Section section = new Section(sectionName, (int)sectionId);
                        // The append to the old list is immediately superseded by the reread on
                        // the next line. The adapter receives the database's list, which includes
                        // the new row.
                        sections.add(section);
                        sections = InternalDBHelper.getInstance(getContext()).getSectionsFavs();
                        adapter.setData(sections);
                        TrackingApplication.trackerEvent("Dodanie_grupy_ulub");
            });
            builder.setNegativeButton(getString(R.string.cancel), (DialogInterface dialog, int which) -> dialog.cancel());

            builder.show();
        });


        // Loaded after the listeners are wired. The listeners read the field only when clicked, so
        // this order is harmless.
        sections = InternalDBHelper.getInstance(getContext()).getSectionsFavs();

        list.setAdapter(adapter = new DrugSectionsAdapter(getActivity(), sections));

        // The query is re-applied and submitted only if a SearchView has been set.
        if(searchView != null)
            searchView.setQuery(mSearchString, true);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        NavigateActivity activity = (NavigateActivity)getActivity();
        if(activity != null)
            activity.showNavigationAsArrow(false);
    }

    /**
     * Replaces only the adapter's data; the sections field keeps its previous list.
     */
    public void refreshAdapter(ArrayList<Section> sections) {
       adapter.setData(sections);
    }
}
