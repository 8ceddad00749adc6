/*
 * Shows the table of contents for one drug group's descriptions and opens a page when a title is
 * tapped. maintainDescriptions picks the source from the descriptionsSource preference. Under "1"
 * it fetches over the network, falling back to the local store when offline; otherwise it reads
 * locally first and, under "2", fetches when nothing is stored. Network text arrives through
 * onResult, and both paths end in showDescriptions, which normalises escaping, splits the text
 * into pages, stores network results and fills the list. The descriptions field carries the full
 * text on to DrugViewFragment, and a retry row reruns the load after a failure.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.Description;
import com.draralia.drwidget.entity.Descriptions;
import com.draralia.drwidget.utils.DescrUtil;
import com.draralia.drwidget.utils.HttpTextProc;
import com.draralia.drwidget.utils.Util;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

public class DrugDescriptionFragment extends BaseFragment implements HttpTextProc {
    /**
     * Unescaped page titles in list order; the adapter reads this list, and showDescriptions
     * replaces it with a new one on each load.
     */
    private ArrayList<String> titles;
    private static final String GID = "GID";
    private static final String GNAME = "GNAME";
    /**
     * Stays -1 until maintainDescriptions reads the arguments.
     */
    private int groupId = -1;
    private String groupName;
    /**
     * Holds the last loaded text; after showDescriptions it is the re-escaped form handed to
     * DrugViewFragment.
     */
    private String descriptions;
    /**
     * Root kept from onCreateView for the retry listener and for hiding the keyboard in onResult.
     */
    private View view;

    public static DrugDescriptionFragment newInstance(int groupId, String groupName) {
        DrugDescriptionFragment fragment = new DrugDescriptionFragment();
        // Values go through the arguments Bundle, which Android restores when it re-creates the
        // fragment; maintainDescriptions reads them back.
        Bundle bundle = new Bundle();
        bundle.putInt(GID, groupId);
        bundle.putString(GNAME, groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_drug_contents_view, null, false);
        ImageButton ibTryAgain = view.findViewById(R.id.ibTryAgain);
        // Retry clears both the retry row and the empty placeholder (bringing back the name it
        // hid) before reloading, so a second failure shows only the fresh state.
        ibTryAgain.setOnClickListener(v -> {
            ((LinearLayout) view.findViewById(R.id.descrTryAgain)).setVisibility(View.GONE);
            view.findViewById(R.id.emptyTab).setVisibility(View.GONE);
            view.findViewById(R.id.name).setVisibility(View.VISIBLE);
            showProgress();
            maintainDescriptions();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);

        NavigateActivity activity = (NavigateActivity) getActivity();

        if(activity != null) {
            if (getActivity() != null)
                ((NavigateActivity)getActivity()).setDrugForAdvert(groupName);
            // Only non-tablets switch the navigation icon to an arrow.
            if(!Utils.isTablet(activity)) {
                activity.showNavigationAsArrow(true);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only small tablets get the detailed_search menu, with these four items hidden; each
        // lookup is null-checked in case the menu lacks that item.
        if(Utils.isSmallTablet(getActivity())) {
            inflater.inflate(R.menu.detailed_search, menu);

            MenuItem noDrug = menu.findItem(R.id.noDrugButt);
            if(noDrug != null)
                noDrug.setVisible(false);

            MenuItem calendar = menu.findItem(R.id.calendarButt);
            if (calendar != null)
                calendar.setVisible(false);

            MenuItem reset = menu.findItem(R.id.resetSearchButt);
            if(reset != null)
                reset.setVisible(false);

            MenuItem search = menu.findItem(R.id.svSearch);
            if(search != null)
                search.setVisible(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, once the view exists, so the result handlers can reach their
        // views through getView.
        maintainDescriptions();
    }

    private void maintainDescriptions() {
        FragmentActivity activity = getActivity();

        // Arguments are re-read on every call, retries included, so groupId and groupName follow
        // the bundle.
        Bundle bundle = getArguments();

        if (bundle != null) {
            groupId = bundle.getInt(GID);
            groupName = bundle.getString(GNAME);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // An unset preference counts as "1", internet first.
        String descrSource = prefs.getString("descriptionsSource", "1");
        if (descrSource.equals("1")) {
            if (Utils.isNetworkAvailable(activity)) {
                showProgress();
                Util.getDrugDescrByDescrFromInternet(activity, this, groupId);
            } else {
                // Offline under "1": warn, then fall back to whatever is stored locally.
                Toast.makeText(activity, getString(R.string.networkError), Toast.LENGTH_SHORT).show();
                getLocalDescriptions(groupId);
            }
        } else {
            showProgress();
            getLocalDescriptions(groupId);
        }

    }

    private void getLocalDescriptions(int groupId) {
        View view = getView();

        FragmentActivity activity = getActivity();

        // Progress is hidden first; the branch that fetches from the network shows it again.
        hideProgress();

        descriptions = DescrUtil.getDescr(getActivity(), groupId);

        // Example: source "2" with nothing stored goes to the network; source "1" (reached here
        // only when offline) or any other value shows the empty placeholder, the retry row and a
        // device error.
        if (descriptions.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String descrSource = prefs.getString("descriptionsSource", "1");
            if (descrSource.equals("2")) {
                if (!Utils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, getString(R.string.networkError), Toast.LENGTH_SHORT).show();
                }
                showProgress();
                // The fetch is started even after the offline warning.
                Util.getDrugDescrByDescrFromInternet(activity, this, groupId);
            } else {
                announceLackOfDescription();
                if (view != null) {
                    ((LinearLayout) view.findViewById(R.id.descrTryAgain)).setVisibility(View.VISIBLE);
                }
                Toast.makeText(activity, getString(R.string.deviceError), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Text read from the local store is not saved again, hence false.
            showDescriptions(descriptions, false);
        }
    }

    @Override
    public void onResult(String result) {
        hideProgress();
        Utils.hideKeyboard(view, getActivity());

        if (result == null) {
            // Nothing is said once the user has left the screen.
            if (getActivity() != null)
                Toast.makeText(getActivity(), getString(R.string.captionError), Toast.LENGTH_SHORT).show();
            if (getView() != null) {
                ((LinearLayout) getView().findViewById(R.id.descrTryAgain)).setVisibility(View.VISIBLE);
            }
        } else {
            // Whitespace-only text counts as no description.
            descriptions = result.trim();

            if (descriptions.isEmpty()) {
                announceLackOfDescription();
            } else {
                // Network results are saved through DescrUtil.putDescr, where the local read in
                // getLocalDescriptions looks them up.
                showDescriptions(descriptions, true);
            }
        }
    }

    /**
     * Swaps the group name for the empty image; the retry listener undoes both.
     */
    private void announceLackOfDescription() {
        if (getView() == null)
            return;

        ((ImageView) getView().findViewById(R.id.emptyTab)).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.name).setVisibility(View.GONE);
    }


    private void showDescriptions(String descriptionsText, boolean saveDescriptions) {
        // Unescaping XML, then HTML entities, then escaping as XML 1.0 leaves special characters
        // escaped once whether they came raw or escaped; e.g. "&amp;lt;" becomes "&lt;", then "<",
        // then "&lt;".
        descriptions = StringEscapeUtils.unescapeXml(descriptionsText);
        descriptions = StringEscapeUtils.unescapeHtml4(descriptions);
        descriptions = StringEscapeUtils.escapeXml10(descriptions);

        // Pages are separated by "#x#\n"; within a page, field 3 is the title and field 4 the text
        String[] pages = descriptions.split("#x#\n");

        Description description;
        Descriptions descrs = new Descriptions();
        titles = new ArrayList<>();

        for (int i = 0; i < pages.length; i++) {
            // Space padding stops split from dropping an empty trailing field: "a#b#c#Title#"
            // alone splits into four fields and would be skipped, while " a#b#c#Title# " gives
            // five, with " " as the text.
            String page = String.format(" %s ", pages[i]);
            Log.i("PART", page);
            String[] data = page.split("#");
            // Pages with fewer than five fields are skipped, but the Description number is still
            // the 1-based position among all pages, so numbers can have gaps while titles stay
            // contiguous.
            if (data.length >= 5) {
                String title = data[3];
                String text = data[4];
                description = new Description(title, text, i + 1);
                descrs.Insert(description);
                Log.i("NAME", title);

                // The titles are shown as plain text, so their escaping is undone.
                titles.add(StringEscapeUtils.unescapeXml(title));
            }
        }

        if (saveDescriptions) {
            if (getActivity() != null) {
                DescrUtil.putDescr(getActivity(), groupId, descrs);
            }
        }

        View view = getView();

        // Data is saved even when the view is gone; only the display is skipped.
        if (view == null)
            return;


        ((TextView) view.findViewById(R.id.name)).setText(groupName);

        TextView contents = view.findViewById(R.id.table_of_contents);

        ListView lvContents = view.findViewById(R.id.list_view_contens);
        // A new adapter over the fresh titles list replaces any earlier one.
        lvContents.setAdapter(new TableOfContentsAdapter(getActivity(), titles));

        lvContents.setVisibility(View.VISIBLE);
        contents.setVisibility(View.VISIBLE);
    }

    /**
     * The layout given to the superclass is not what rows display, since getView inflates
     * row_contents_title itself and reads the outer titles list.
     */
    private class TableOfContentsAdapter extends ArrayAdapter<String> {
        TableOfContentsAdapter(Context context, ArrayList<String> strings) {
            super(context, android.R.layout.simple_dropdown_item_1line, strings);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only while the fragment has an
            // activity.
            if (convertView == null) {
                if (getActivity() != null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.row_contents_title, null);
                }
            }

            if (convertView != null) {
                TextView title = convertView.findViewById(R.id.descr_title);
                title.setText(titles.get(position));

                // Tapping opens the page at this list position at navigation level FOURTH, passing
                // the group name and the whole escaped text rather than just this page.
                title.setOnClickListener(view -> {
                    BaseFragment drugViewFragment = DrugViewFragment.newInstance(position, groupName, descriptions);
                    getActivityBase().navigate(drugViewFragment, NavigationLevel.FOURTH);
                    Utils.hideKeyboard(view, getActivity());
                });
            }

            return convertView;
        }
    }
}
