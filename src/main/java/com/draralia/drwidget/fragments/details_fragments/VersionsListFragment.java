/*
 * Shows the versions of one drug group, named by a group id and name that newInstance stores in
 * the fragment arguments. onCreateView reads those arguments and wires the description and package
 * buttons, which open detail fragments. It also sets up a favourite star backed by
 * InternalDBHelper sections, and a shortcut box that is shown only from API 25 (N_MR1).
 * doInBackground loads the group's versions from DB, and onPostExecute hands them to the adapter
 * created in onActivityCreated, then syncs and listens on the shortcut box. groupId and groupName
 * are read once in onCreateView and used by every later step.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.app.AlertDialog;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.weldanor.utils.SharedPreferencesUtils;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.adapters.DrugVersionAdapter;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.entity.Section;
import com.draralia.drwidget.new_api.MainActivity;
import com.draralia.drwidget.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class VersionsListFragment extends BaseFragment {
    /**
     * Argument keys; newInstance writes them and onCreateView reads them back, so both must use
     * the same constants.
     */
    private static final String GID_KEY = "GID_KEY";
    private static final String NAME_KEY = "NAME_KEY";

    private View view;

    private int groupId;
    private String groupName;

    private CheckBox shortcuted;
    private LinearLayout shortcutedLayout;
    private ListView drugsListView;
    private DrugVersionAdapter drugAdapter=null;

    /**
     * Keeping the id and name in the arguments Bundle, not in fields, lets them survive the
     * framework recreating the fragment through the empty constructor.
     */
    public static VersionsListFragment newInstance(int gid, String name) {
        VersionsListFragment fragment = new VersionsListFragment();
        Bundle args = new Bundle();
        args.putInt(GID_KEY, gid);
        args.putString(NAME_KEY, name);;
        fragment.setArguments(args);
        return fragment;
    }

    public VersionsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null while the fragment is detached, and the cast assumes the host is a
        // NavigateActivity.
        final NavigateActivity activity = (NavigateActivity) getActivity();
        if(activity != null) {
            // The group name is set before reloadAdvert so the reloaded advert refers to this drug
            // group.
            activity.setDrugForAdvert(groupName);
            this.reloadAdvert();
        }

        // On phones the navigation icon turns into an arrow; tablets keep theirs.
        if (activity != null && !Utils.isTablet(activity)) {
            activity.showNavigationAsArrow(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept in a field because onPostExecute and onBackPressed pass it to
        // hideKeyboard.
        view=inflater.inflate(R.layout.activity_drug_page, container, false);
        Bundle bundle = getArguments();

        // Without arguments, groupId stays 0 and groupName stays null, and every query and label
        // below uses those values.
        if (bundle != null) {
            groupId = bundle.getInt(GID_KEY);
            groupName = bundle.getString(NAME_KEY);

            TrackingApplication.trackScreen(getActivity(),this,groupName);
        }

        final TextView descrButton = (TextView) view.findViewById(R.id.descr_btn);

        // Hide prescription button.
        final TextView prescriptionBtn = (TextView) view.findViewById(R.id.prescription_btn);
        prescriptionBtn.setVisibility(View.GONE);

        // The listener captures groupName as it is now, after the arguments are read.
        descrButton.setOnClickListener(createOnClickListener(groupName));
        final TextView packageBtn = (TextView) view.findViewById(R.id.package_btn);
        // Opens the package page at the third navigation level and clears the list selection, in
        // the same way as seeDrugDescription.
        packageBtn.setOnClickListener(v -> {
            final DrugPackageFragment drugPackageFragment = DrugPackageFragment.newInstance(groupId, groupName);
            getActivityBase().navigate(drugPackageFragment, NavigationLevel.THIRD);
            drugAdapter.setSelected(null);
        });

        final CheckBox cBfav= (CheckBox) view.findViewById(R.id.cbFav);
        cBfav.setButtonDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.btn_star));

        // The star starts checked if the group is in section 1 or in any favourite section. The
        // loop stops at the first section that holds it.
        boolean isFav=InternalDBHelper.getInstance(getContext())
                .checkIfIsInSection(groupId,1);
        final ArrayList<Section> sectionsFavs=InternalDBHelper.getInstance(getContext()).getSectionsFavs();
        boolean isInSection=false;
        for (int i = 0; i <sectionsFavs.size() ; i++) {
            isInSection=InternalDBHelper.getInstance(getContext()).checkIfIsInSection(groupId,sectionsFavs.get(i).getId());
            if (isInSection){
                break;
            }

        }
        cBfav.setChecked(isFav || isInSection);
        // A CheckBox toggles itself before its click listener runs, so isChecked here is already
        // the new state the user asked for.
        cBfav.setOnClickListener(v -> {
            final String gID ="" + groupId;
            final ArrayList<Section> sectionAddList= new ArrayList<>();
            final ArrayList<Section> sectionRemoveList= new ArrayList<>();
            // With exactly one favourite section, the click writes straight to section 1 and no
            // dialog is shown. Any other count, zero included, opens the section picker.
            if(sectionsFavs.size()==1){
                if(cBfav.isChecked())
                    InternalDBHelper.getInstance(getContext()).putFav(groupId,1);
                else
                    InternalDBHelper.getInstance(getContext()).removeFav(groupId,1);
            }else{
                cBfav.setChecked(cBfav.isChecked());
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // container is passed only for layout parameters (attach is false), so the dialog
                // view is not added to the fragment's hierarchy.
                final View layout = inflater.inflate(R.layout.section_scroll, container, false);

                if(layout.getParent()!=null)
                    ((ViewGroup)layout.getParent()).removeView(layout);

                builder.setTitle(getString(R.string.which_section));
                builder.setView(layout);
                // Builds one checkable row per favourite section inside the dialog's scroll
                // layout.
                for (int i = 0; i < sectionsFavs.size(); i++) {
                    final View sectionRow= inflater.inflate(R.layout.section, container, false);

                    final LinearLayout rowSection= sectionRow.findViewById(R.id.section);
                    final TextView checkText= sectionRow.findViewById( R.id.checkText);
                    final LinearLayout sectionList= layout.findViewById(R.id.section);
                    final CompoundButton checkBox= sectionRow.findViewById(R.id.check);
                    // The box's view id becomes the section id, so the positive button can find
                    // each row's box with layout.findViewById and the listener can read the
                    // section from buttonView.getId().
                    checkBox.setId(sectionsFavs.get(i).getId());

                    if(rowSection.getParent()!=null)
                        ((ViewGroup)rowSection.getParent()).removeView(rowSection);


                    checkText.setText(sectionsFavs.get(i).getName());
                    sectionList.addView(rowSection);
                    // The initial state is set before the listener is attached, so showing current
                    // membership queues nothing.
                    checkBox.setChecked(InternalDBHelper.getInstance(getContext()).checkIfIsInSection(groupId,sectionsFavs.get(i).getId()));
                    // Nothing is written here. Each toggle is only queued, and the queues are
                    // applied when the dialog is confirmed. Toggling a row on and then off puts it
                    // in both lists; its box at confirmation decides which list counts.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        int id= buttonView.getId();
                        if(isChecked){
                            sectionAddList.add(new Section(gID,id));
                        }else{
                            sectionRemoveList.add(new Section(gID,id));
                        }
                    });

                }
                // Adds run before removes, and a remove runs only for a row whose box is left
                // unchecked, so a row toggled off and on again stays.
                builder.setPositiveButton(getString(R.string.add), (dialog, which) -> {
                            final int addCount = sectionAddList.size();
                            for (int j = 0; j < addCount; j++) {
                                // Section is used here only as a carrier: its name holds the group
                                // id as a string, which is parsed back, and its id is the section.
                                final int gid = Integer.parseInt(sectionAddList.get(j).getName());
                                final int sectionId = sectionAddList.get(j).getId();
                                InternalDBHelper.getInstance(getContext()).putFav(gid,sectionId);
                                cBfav.setChecked(true);
                            }
                            final int removeCount = sectionRemoveList.size();
                            for (int j = 0; j < removeCount; j++) {
                                // Looks up the row's box by its section id to read its final
                                // state.
                                if (!((CompoundButton) layout.findViewById(sectionRemoveList.get(j).getId())).isChecked())
                                    InternalDBHelper.getInstance(getContext()).removeFav(Integer.parseInt(sectionRemoveList.get(j).getName()),sectionRemoveList.get(j).getId());
                            }

                            // Recomputes the star from the database after the writes: it is
                            // checked if any favourite section now holds the group. Section 1
                            // counts here only if it is one of the favourite sections.
                            for (int i = 0; i < sectionsFavs.size(); i++) {
                                if(InternalDBHelper.getInstance(getContext()).checkIfIsInSection(groupId,sectionsFavs.get(i).getId())) {
                                    cBfav.setChecked(true);
                                    break;
                                }else
                                    cBfav.setChecked(false);

                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                            // Cancel writes nothing. It only resets the star from the database,
                            // which undoes the toggle made by the click.
                            for (int i = 0; i < sectionsFavs.size(); i++) {
                                if(InternalDBHelper.getInstance(getContext()).checkIfIsInSection(groupId,sectionsFavs.get(i).getId())) {
                                    cBfav.setChecked(true);
                                    break;
                                }else
                                    cBfav.setChecked(false);

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

        shortcuted = (CheckBox) view.findViewById(R.id.cbShort);
        shortcutedLayout = (LinearLayout) view.findViewById(R.id.cbShortLayout);
        shortcuted.setButtonDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.btn_shortcut));

        // Shortcut support needs API 25 (N_MR1), where ShortcutManager exists, so the row is
        // hidden on older versions.
        if(Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N_MR1)){
            shortcutedLayout.setVisibility(View.VISIBLE);
        }else{
            shortcutedLayout.setVisibility(View.GONE);
        }

        drugsListView = (ListView) view.findViewById(R.id.listViewDrugs);

        return view;
    }

    /**
     * Wraps seeDrugDescription in a click listener for the description button.
     */
    private View.OnClickListener createOnClickListener(final String groupName) {
        return v -> seeDrugDescription(groupName);
    }

    /**
     * See drug description.
     * @param groupName name of the drug
     */
    private void seeDrugDescription(final String groupName) {
        // Logs a tracking event with the drug name before navigating.
        TrackingApplication.trackerEvent("Zobacz_Opis_Leku",groupName);

        final DrugDescriptionFragment drugDescriptionFragment = DrugDescriptionFragment.newInstance(groupId, groupName);
        getActivityBase().navigate(drugDescriptionFragment, NavigationLevel.THIRD);
        drugAdapter.setSelected(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created only when none exists, so re-running this callback reuses the
        // same adapter and its data.
        createAdapter();
        drugsListView.setAdapter(drugAdapter);
    }

    private void createAdapter(){
        if ( drugAdapter == null ){
            drugAdapter = new DrugVersionAdapter(getActivity());
        }
    }

    @Override
    protected List<DrugVersion> doInBackground() {
        ArrayList<DrugVersion> drugs = DB.getInstance(getActivity())
                .loadDrugs(getActivity(), groupId, null);
        Log.d("DRUG_VERSIONS_COUNT", String.valueOf(drugs.size()));
        return drugs;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast requires the result to be the ArrayList returned by doInBackground.
        drugAdapter.setData((ArrayList<DrugVersion>) result);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N_MR1)){
            // Called with false, togglePinned's answer decides whether the box starts checked and
            // labelled for removal. markShortcuted calls it with true when pinning.
            if(Util.togglePinned(activity, groupId,false)){
                // This happens before the listener below is attached, so the initial check does
                // not call markShortcuted.
                shortcuted.setChecked(true);
                if(shortcuted!=null) {
                    shortcuted.setText(getString(R.string.removeShortcut));
                }
            }

            // listen for check state changes.
            if(shortcuted!=null){
                shortcuted.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // add or remove shortcut.
                    if (Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N_MR1) && getActivity() != null) {
                        ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
                        // Counts dynamic and manifest shortcuts together for the limit check.
                        int shortcutSize = shortcutManager.getDynamicShortcuts().size()+shortcutManager.getManifestShortcuts().size();
                        // Unchecking a pinned drug always goes through. Checking goes through only
                        // while dynamic plus manifest shortcuts number fewer than 4; for example, 3
                        // dynamic and 1 manifest gives 4, which is refused and the box is reset
                        // without unpinning anything.
                        if (shortcutManager != null && shortcutSize<4 || !isChecked && Util.togglePinned(getActivity(), groupId, false)) {
                            markShortcuted(isChecked);
                        } else if (isChecked) {
                            Toast.makeText(getActivity(), getString(R.string.cantAddMoreShortcuts), Toast.LENGTH_SHORT).show();
                            // Resetting the box runs this listener again with isChecked false.
                            // Since the count is still 4 or more, markShortcuted then runs only if
                            // togglePinned with false returns true; otherwise nothing happens.
                            shortcuted.setChecked(false);
                        }
                    }
                });
            }
        }
        // Hides the soft keyboard once the list is filled.
        Utils.hideKeyboard(view, getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void markShortcuted(boolean isChecked){
        if(isChecked){
            if(Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N_MR1)){
                if(getActivity() != null){
                    ((MainActivity)getActivity()).createShortcut(groupId);
                }
                // show shortcut tip if necessary.
                if(!SharedPreferencesUtils.getPreferencesBooleanValue(getActivity(),"DONT_SHOW_SHORTCUT_TIP", false)){
                    Utils.showShortcutTip(getActivity());
                }
                TrackingApplication.trackerEvent("App_Shortcuts", "Przypięcie",groupName, groupId);
            }
            shortcuted.setText(getString(R.string.removeShortcut));

            Util.togglePinned(getActivity(), groupId,true);
        }else{
            if(Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N_MR1)){
                if(getActivity() != null){
                    ((MainActivity)getActivity()).removeShortcut(groupId);
                }
                TrackingApplication.trackerEvent("App_Shortcuts", "Odpięcie", groupName, groupId);
            }
            shortcuted.setText(getString(R.string.addShortcut));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the base class handles back, the list selection is cleared when the level is
        // unknown (null) or back at SECOND.
        final NavigationLevel currentLvl = getCurrentLevel(true);
        if (currentLvl == null || NavigationLevel.SECOND==currentLvl){
            if(null != drugAdapter) {
                drugAdapter.setSelected(null);
            }
        }
        // Hides the keyboard using the root view stored in onCreateView.
        Utils.hideKeyboard(view, getActivity());
    }


}
