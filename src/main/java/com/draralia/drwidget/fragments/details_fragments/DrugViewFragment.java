/*
 * Displays one drug group's description parts as swipeable pages, each rendered in a WebView.
 * newInstance packs a start page index, a group name and one delimited description string into the
 * arguments. The BaseFragment onPostExecute hook then parses that string into DescPart title/text
 * pairs that CollectionPagerAdapter turns into ObjectFragment pages. While the pager scrolls, it
 * invalidates the active DrugListFragment's list and the first advert view, and hides the
 * keyboard.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.TextUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.fragments.DrugListFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Fragment responsible for displaying the description parts of a drug as pages of a {@link ViewPager},
 * using data passed in a {@link Bundle}.
 */
public class DrugViewFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and initializeData.
     */
    private final static String DESC_ID = "DESC_ID";
    private final static String DESC_DATA = "DESC_DATA";
    private static final String GROUP_NAME = "GROUP_NAME";

    /**
     * Filled by initializeData and read by index from the pager adapter. It is never cleared, so a
     * second parse would append after the first.
     */
    private final List<DescPart> descData = new ArrayList<>();
    /**
     * Starts as a throwaway instance used only for its class in the equality check. Once the
     * active fragment matches, it is replaced by that fragment.
     */
    private Fragment searchFragment = DrugListFragment.newInstance(new Bundle());
    private ListView searchListView;
    private LinearLayout advertLayout;
    private LinearLayout adMobLayout;
    private View view;

    /**
     * Create instance of {@link DrugViewFragment} for certain drug which passed by bundle.
     *
     * @return new {@link DrugViewFragment} with the given page index, group name and description data.
     */
    public static BaseFragment newInstance(int descId, String groupsName, String desc) {
        BaseFragment drugsViewFragment = new DrugViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DESC_ID, descId);
        bundle.putString(GROUP_NAME, groupsName);
        bundle.putString(DESC_DATA, desc);
        drugsViewFragment.setArguments(bundle);
        return drugsViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout params are not taken from the container.
        View view = inflater.inflate(R.layout.activity_drug_view, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);

        NavigateActivity activity = (NavigateActivity)getActivity();
        if(activity != null){
            // The back arrow is shown only on phones.
            if(!Utils.isTablet(activity))
                activity.showNavigationAsArrow(true);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated and its four items hidden only on small tablets. Each item is
        // null-checked because the menu may not contain it.
        if (Utils.isSmallTablet(getActivity())) {
            inflater.inflate(R.menu.detailed_search, menu);
            MenuItem menuItem = menu.findItem(R.id.noDrugButt);
            MenuItem calendarButt = menu.findItem(R.id.calendarButt);
            MenuItem menuItemReset = menu.findItem(R.id.resetSearchButt);
            MenuItem menuItemSearch = menu.findItem(R.id.svSearch);
            if (menuItem != null)
                menuItem.setVisible(false);
            if (calendarButt != null) {
                calendarButt.setVisible(false);
            }
            if(menuItemReset!= null){
                menuItemReset.setVisible(false);
            }
            if(menuItemSearch!= null){
                menuItemSearch.setVisible(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPostExecute(Object o) {
        initializeData(getView());
    }

    private void initializeData(View view) {
        // Save reference
        this.view = view;
        // Get data from Bundle
        Bundle data = getArguments();
        // Assumes arguments exist, as newInstance guarantees. getArguments() returning null would
        // throw here.
        int descNumber = data.getInt(DESC_ID);
        String descriptions = data.getString(DESC_DATA);
        String groupName = data.getString(GROUP_NAME);

        TextView title = (TextView) view.findViewById(R.id.name);
        title.setText(groupName);

        searchListView = findSearchListView();

        advertLayout = (LinearLayout) getActivityBase().findViewById(R.id.advertisement);
        adMobLayout = (LinearLayout) getActivityBase().findViewById(R.id.adMobLayout);

        CollectionPagerAdapter mCollectionPagerAdapter = null;
        if (descriptions != null) {
            // Signs are escaped before splitting, so the delimiters are matched against the
            // escaped text.
            descriptions = TextUtils.escapeSigns(descriptions);
            // Records are split on "#x#\n". Each record is padded with a space at both ends, so a
            // record ending in "#" still keeps its trailing fields, because split drops trailing
            // empty strings. Fields are split on "#": index 3 is the title, index 4 onward is the
            // text, and the last two fields are dropped. Example: " a#b#c#T#D1#D2#x#y " gives 8
            // fields, title "T" and text "D1#D2".
            String[] descParts = descriptions.split("#x#\n");
            for (String p : descParts) {
                p = String.format(" %s ", p);
                String[] fields = p.split("#");
                // Records with fewer than five fields have no text field and are skipped.
                if (fields.length < 5)
                    continue;
                String pageTitle = fields[3];
                String description = fields[4];
                for (int i = 5; i < fields.length-2; i++) {
                    description += "#" + fields[i];
                }
                descData.add(new DescPart(pageTitle, description));
            }
            // When the fragment is detached, the adapter stays null and the pager is given no
            // adapter.
            if (getActivity() != null)
                mCollectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager(), descData.size());
        } else {
            if (getActivity() != null)
                mCollectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager(), 0);
        }

        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mCollectionPagerAdapter);
        mViewPager.setVisibility(View.VISIBLE);
        // Set after setAdapter so the index is applied against the real page count. ViewPager
        // clamps an out-of-range index.
        mViewPager.setCurrentItem(descNumber);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a single swipe, so these refreshes run
                // many times per page change.
                refreshListView();
                // refresh Advert
                refreshAdvertView();
                Utils.hideKeyboard(view, getActivity());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * When the list is not cached yet, this call only retries the lookup and does not invalidate.
     * Invalidation happens on a later scroll.
     */
    private void refreshListView() {
        if (searchListView != null) {
            searchListView.invalidate();
        } else {
            searchListView = findSearchListView();
        }
        Utils.hideKeyboard(view, getActivity());
    }

    /**
     * Only the first child of the advert container is redrawn.
     */
    private void refreshAdvertView() {
        if (advertLayout != null && advertLayout.getChildCount() > 0)
            advertLayout.getChildAt(0).invalidate();
    }

    /**
     * Matches the active fragment by exact class, not by subclass. It returns that fragment's
     * listViewGroups view, or null when nothing matches or the fragment has no view.
     */
    private ListView findSearchListView() {
        NavigateActivity activity = (NavigateActivity)getActivity();
        ListView listView = null;
        if(activity != null && activity.getActiveFragment() != null &&
                activity.getActiveFragment().getClass().equals(searchFragment.getClass())) {
            // Store search list
            searchFragment = activity.getActiveFragment();
            try {
                if(searchFragment.getView() != null) {
                    listView = (ListView) searchFragment.getView().findViewById(R.id.listViewGroups);
                    return listView;
                }
            } catch (NullPointerException e) {
                // A NullPointerException during the lookup is logged through SentryUtils, and the
                // method falls through to return null.
                SentryUtils.logSentryDefaultError(getActivity(), e, "Lista leków", "Lista leków jest nullem");
            }
        }
        return null;
    }

    // Since this is an object collection, use a FragmentStatePagerAdapter,
// and NOT a FragmentPagerAdapter.
    private class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at construction to descData.size(), or 0 when there was no description.
         */
        private int elementsCount;

        CollectionPagerAdapter(FragmentManager fm, int elementsCount) {
            super(fm);
            this.elementsCount = elementsCount;
        }

        @Override
        public Fragment getItem(int i) {
            // Builds a new page each time. The font size is read as a string from default
            // preferences, defaulting to "20". The description is added only when the index is
            // within descData.
            Fragment fragment = new ObjectFragment();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String fontSize = settings.getString("font_size", "20");
            Bundle args = new Bundle();
            if(i < descData.size()) {
                args.putString(ObjectFragment.DESCRIPTION, descData.get(i).getDescr());
            }
            args.putString("font_size", fontSize);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return elementsCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the part's title for a valid index and an empty string when the position
            // equals the size. Any other position gets the error text.
            if (descData != null && !descData.isEmpty() && descData.size() > position) {
                return descData.get(position).getTitle();
            } else if (descData != null && descData.size() == position) {
                return "";
            } else {
                return getString(R.string.errorText);
            }
        }
    }

    /**
     * Fragment which is used tu display only single description
     */
    public static class ObjectFragment extends Fragment {

        final static String DESCRIPTION = "descr";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The last two arguments ensure LayoutParams are inflated properly.
            View rootView = inflater.inflate(R.layout.fragment_collection_object, container, false);
            Bundle args = getArguments();
            WebView desc = (WebView) rootView.findViewById(R.id.description);
            if (args != null) {
                // A missing description formats as "null". The whole HTML is passed through
                // unescapeHtml4 and prefixed with an XML declaration, then loaded with no base
                // URL.
                String text = String.format("<html><body><span style=\"text-align:justify; padding:5px; display:block;\">%s</span></body></html>", args.getString(DESCRIPTION));
                Log.i("TEXT", text);
                // A font_size preference that is not numeric makes parseInt throw
                // NumberFormatException.
                desc.getSettings().setDefaultFontSize(Integer.parseInt(args.getString("font_size")));
                desc.loadDataWithBaseURL(null, String.format("%s%s", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>",StringEscapeUtils.unescapeHtml4(text)), "text/html", "utf-8", null);
            }
            return rootView;
        }
    }

    /**
     * Immutable title/text pair for one pager page.
     */
    private static class DescPart {
        private String title;
        private String descr;

        DescPart(String title, String descr) {
            this.title = title;
            this.descr = descr;
        }

        String getTitle() {
            return title;
        }

        String getDescr() {
            return descr;
        }
    }
}
