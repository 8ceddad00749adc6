/*
 * Builds the detail screen for one drug version. It shows the name, form, dose and pack, prices,
 * dosages, description, leaflet, INN names, ATC code, indication, availability, route, warnings
 * and reimbursement decisions. newInstance packs the ids, an optional DrugVersion and the group
 * name into the arguments. onCreateView inflates the layout and wires the section headers to
 * collapse or expand. doInBackground resolves the DrugVersion, and onPostExecute renders it
 * through showData and getDosage and wires the CHPL row. The fields view, dosagesLayout, adapter
 * and searchView are shared between these callbacks and the options menu, which on large tablets
 * lets the search be reset through clearSearch.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldanor.libprescription.MakePrescription;
import com.weldanor.utils.EditTextUtils;
import com.weldanor.utils.GraphicUtils;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;
import com.weldanor.utils.user_interface.navigation.NavigationUtils;
import com.draralia.drwidget.R;
import com.draralia.drwidget.adapters.DrugListAdapter;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.entity.GifDecisions;
import com.draralia.drwidget.entity.InnDetails;
import com.draralia.drwidget.entity.Prices;
import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.fragments.FavouritiesDrugsFragment;
import com.draralia.drwidget.fragments.NewRegistrationsFragment;
import com.draralia.drwidget.views.GifsView;
import com.draralia.drwidget.views.JustifyTextView;
import com.draralia.drwidget.views.PricesDetailsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Most lookups go through the view field set in onCreateView, so the rendering methods assume the
 * view has already been inflated.
 */
public class VersionDetailsFragment extends BaseFragment {
    /**
     * This key holds the DrugVersion parcelable in the fragment arguments, and the drug name in
     * the bundle handed to LeafPreviewFragment.
     */
    public static final String DRUG = "DRUG";
    /**
     * This key carries the leaflet value in the bundle built for LeafPreviewFragment when the
     * leaflet row is tapped.
     */
    public static final String LEAFLET = "LEAFLET";
    private View view;
    /**
     * The key under which both factories store a section id: 0 from the short factory, or the
     * caller's value from the long one.
     */
    private static final String SECTION_ID = "section_id";
    private static final String VID = "VID";
    private static final String GID = "GID";
    private static final String GROUP_NAME = "GROUP_NAME";
    /**
     * drugs and specialGids are the collections handed to the DrugListAdapter created in
     * onCreateView.
     */
    private final ArrayList<DrugGroup> drugs = new ArrayList<>();
    private final Set<Integer> specialGids = new HashSet<>();
    private LinearLayout dosagesLayout;
    private DrugListAdapter adapter;
    /**
     * This list is replaced with the result of loadGifDecisions only when the database has the gif
     * table; otherwise it stays empty.
     */
    ArrayList<GifDecisions> gifDec = new ArrayList<>();

    /**
     * The search view is set from the svSearch menu item in onCreateOptionsMenu and may be null,
     * which clearSearch checks for.
     */
    private SearchView searchView;

    /**
     * Same as the longer factory but with section id 0. Passing a non-null drugVersion lets
     * doInBackground skip the database lookup.
     */
    public static VersionDetailsFragment newInstance(int gid, int vid, DrugVersion drugVersion, String groupName) {
        VersionDetailsFragment fragment = new VersionDetailsFragment();
        Bundle arg = new Bundle();
        arg.putInt(GID, gid);
        arg.putInt(VID, vid);
        arg.putParcelable(DRUG, drugVersion);
        arg.putString(GROUP_NAME, groupName);
        arg.putInt(SECTION_ID, 0);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Variant of the factory with an explicit section id, which is stored under SECTION_ID next to
     * the same gid, vid, drug and group name.
     */
    public static VersionDetailsFragment newInstance(int gid, int vid, DrugVersion drugVersion, String groupName, int sectionId) {
        VersionDetailsFragment fragment = new VersionDetailsFragment();
        Bundle arg = new Bundle();
        arg.putInt(GID, gid);
        arg.putInt(VID, vid);
        arg.putParcelable(DRUG, drugVersion);
        arg.putString(GROUP_NAME, groupName);
        arg.putInt(SECTION_ID, sectionId);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and not attached; the fragment framework adds
        // the returned view to the container.
        view = inflater.inflate(R.layout.activity_drug_descr, null, false);
        dosagesLayout = view.findViewById(R.id.dosages_layout);
        // The adapter survives view recreation on the same fragment instance, so it is built only
        // once and keeps the same backing collections.
        if (adapter == null) {
            adapter = new DrugListAdapter(getActivity(), drugs, specialGids);
        }
        // Clicking a section header toggles the visibility of its content
        View.OnClickListener listener = v -> {

            // The three headers share one listener that maps the clicked header id to its content
            // view. The dosage bodies are looked up inside dosagesLayout, and the description
            // inside the whole view.
            View vi = null;
            if (v.getId() == R.id.dosages_header_short)
                vi = dosagesLayout.findViewById(R.id.dosages_short);
            else if (v.getId() == R.id.dosages_header_full)
                vi = dosagesLayout.findViewById(R.id.dosages_full);
            else if (v.getId() == R.id.description_header)
                vi = view.findViewById(R.id.description);
            if (vi != null) {
                if (vi.getVisibility() == View.VISIBLE)
                    vi.setVisibility(View.GONE);
                else
                    vi.setVisibility(View.VISIBLE);
                // JustifyTextView exposes WebView-style settings. Each toggle sets both font sizes
                // from the txtSize dimension, which is in pixels truncated to int, and reloads so
                // the new size takes effect.
                if (vi instanceof JustifyTextView) {
                    JustifyTextView webView = (JustifyTextView) vi;
                    WebSettings webSettings = webView.getSettings();
                    int textSize = (int) getResources().getDimension(R.dimen.txtSize);
                    webSettings.setDefaultFontSize(textSize);
                    webSettings.setDefaultFixedFontSize(textSize);
                    webView.reload();
                }
            }
        };
        // Every id here must exist in the inflated layout, because findViewById returning null
        // would make setOnClickListener throw.
        int[] res = new int[]{
                R.id.dosages_header_short,
                R.id.dosages_header_full,
                R.id.description_header
        };
        for (int r : res) {
            View tv = view.findViewById(r);
            tv.setOnClickListener(listener);
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The options menu is enabled on resume, so onCreateOptionsMenu runs only once the
        // fragment is resumed.
        setHasOptionsMenu(true);
        NavigateActivity activity = (NavigateActivity) getActivity();
        if (activity != null) {

            // The group name from the arguments is passed to the activity for advert selection. It
            // is skipped only when there are no arguments.
            if (this.getArguments() != null)
                activity.setDrugForAdvert(this.getArguments().getString(GROUP_NAME));
            // On phones, navigation is shown as a back arrow; tablets keep their own navigation.
            if (!Utils.isTablet(activity)) {
                activity.showNavigationAsArrow(true);

            }
            Utils.hideKeyboard(view, getActivity());

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // On small tablets the detail menu is inflated only here, with its search-related items
        // hidden.
        if (Utils.isSmallTablet(getActivity())) {
            inflater.inflate(R.menu.detailed_search, menu);
            menu.findItem(R.id.noDrugButt).setVisible(false);
            menu.findItem(R.id.calendarButt).setVisible(false);
            menu.findItem(R.id.resetSearchButt).setVisible(false);
            menu.findItem(R.id.svSearch).setVisible(false);
        }

        // When the fragment is detached, getActivity is null and the device is treated as not a
        // tablet.
        boolean isTablet = (getActivity() != null) ? Utils.isTablet(getActivity()) : false;

        // This check is the opposite of the small-tablet branch above, so detailed_search is
        // inflated exactly once in either case.
        if (!Utils.isSmallTablet(getActivity()))
            inflater.inflate(R.menu.detailed_search, menu);

        // The search item must exist in detailed_search, because it is dereferenced below without
        // a null check.
        MenuItem searchViewMenuItem = menu.findItem(R.id.svSearch);


        this.searchView = (SearchView) searchViewMenuItem.getActionView();

        // By default the search item is hidden whenever it carries an action view; only the
        // large-tablet branch below shows it again.
        if (this.searchView != null) {
            searchViewMenuItem.setVisible(false);

        }

        // Only large tablets show the search field and the reset button. The reset handler returns
        // false, so the click is not marked as consumed.
        if (isTablet && !Utils.isSmallTablet(this.getActivity())) {

            MenuItem clearSearch = menu.findItem(R.id.resetSearchButt);
            clearSearch.setVisible(true);
            searchViewMenuItem.setVisible(true);

            clearSearch.setOnMenuItemClickListener(menuItem -> {
                clearSearch();
                return false;
            });

            // Keeps the search field expanded rather than collapsed to an icon on large tablets.
            searchView.setIconifiedByDefault(false);
        }
    }


    @Override
    protected DrugVersion doInBackground() {
        // Resolution order: a parcelled DrugVersion wins; otherwise the first row of loadDrugs for
        // the gid and vid is used. Missing int arguments read as 0. The result is null with no
        // arguments or no matching rows.
        Bundle arg = this.getArguments();
        if (arg != null) {
            int gid = arg.getInt(GID);
            int vid = arg.getInt(VID);
            DrugVersion d = arg.getParcelable(DRUG);
            if (d != null)
                return d;
            ArrayList<DrugVersion> dr = DB.getInstance(getActivity()).loadDrugs(getActivity(), gid, vid);
            if (CollectionUtils.isNotEmpty(dr))
                return dr.get(0);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Details are rendered only when the result is a DrugVersion. The CHPL row is wired either
        // way, and with no drug a click only shows progress and sends the tracking event.
        DrugVersion d = null;
        if (result instanceof DrugVersion) {
            d = (DrugVersion) result;
            this.showData(d);
            this.getDosage(d);
        }
        Utils.hideKeyboard(view, getActivity());
        final DrugVersion v = d;
        RelativeLayout chplLayout = view.findViewById(R.id.chplLayout);
        chplLayout.setOnClickListener(layout -> {
            showProgress();
            // When navigating to CHPL with the drug name reports failure, a dialog offering the
            // download is shown instead.
            if (v != null && !NavigationUtils.navigateToChplWithSelectedDrugName(getActivity(), v.getName()))
                NavigationUtils.displayDownloadChplDialog((AppCompatActivity) getActivity());

            TrackingApplication.trackerEvent("Przejście_Do_Chpl", "Przejście_do_aplikacji");
        });
    }

    /**
     * Each dosage block follows the same rule: an empty or null text hides its header, while a
     * non-empty one is parsed as HTML into the body. The legacy flag is used on Android N and
     * later, and the one-argument form before that.
     */
    private void getDosage(DrugVersion d) {

        TextView shortDosageText = dosagesLayout.findViewById(R.id.dosages_header_short);
        TextView fullDosageText = dosagesLayout.findViewById(R.id.dosages_header_full);
        String shortDosage = d.getShortDosage();
        if (shortDosage == null || shortDosage.isEmpty())
            shortDosageText.setVisibility(View.GONE);
        else {
            TextView text = dosagesLayout.findViewById(R.id.dosages_short);
            if (Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N)) {
                text.setText(Html.fromHtml(shortDosage, Html.FROM_HTML_MODE_LEGACY));
            } else {
                text.setText(Html.fromHtml(shortDosage));
            }
        }

        String longDosage = d.getLongDosage();

        // The full dosage is logged only when present, mirroring the emptiness test below.
        if (longDosage != null && !longDosage.isEmpty())
            Log.d("DESCRIPT", d.getLongDosage());

        if (longDosage == null || longDosage.isEmpty())
            fullDosageText.setVisibility(View.GONE);
        else {
            TextView text = dosagesLayout.findViewById(R.id.dosages_full);
            if (Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N)) {
                text.setText(Html.fromHtml(longDosage, Html.FROM_HTML_MODE_LEGACY));
            } else {
                text.setText(Html.fromHtml(longDosage));
            }
        }

        TextView separatorDown = view.findViewById(R.id.dosage_separator_down);
        // The lower separator is hidden only when both dosage headers are gone. If either dosage
        // exists, it stays.
        if (fullDosageText.getVisibility() == View.GONE && shortDosageText.getVisibility() == View.GONE) {
            separatorDown.setVisibility(View.GONE);
        }
    }

    /**
     * Rendering stops if the fragment has no view yet. Every lookup below goes through that root,
     * except where helpers use the view field.
     */
    private void showData(DrugVersion d) {


        View root = this.getView();
        if (root == null) return;


        TextView name = root.findViewById(R.id.name);
        TextView kindDose = root.findViewById(R.id.kind_dose_box);
        TextView inn = root.findViewById(R.id.inn);
        TextView company = root.findViewById(R.id.company);
        TextView atc = root.findViewById(R.id.atc);
        TextView ulotkaSeparator = root.findViewById(R.id.ulotkaSeparator);
        RelativeLayout ulotkaLayout = root.findViewById(R.id.ulotkaLayout);

        // Three leaflet cases: a database without the leaflets column shows an update dialog on
        // tap; a non-empty leaflet opens the preview; otherwise the row and its separator are
        // hidden.
        if (!DB.getInstance(getActivity()).hasLeafletsColumnInDB(getActivity())) {
            ulotkaLayout.setOnClickListener(v -> FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(getActivity(), getString(R.string.oldDb), getString(R.string.toSeeLeafletUpdate), null, Gravity.CENTER));
        } else if (d != null && d.getLeaflet() != null && !d.getLeaflet().isEmpty()) {
            ulotkaLayout.setOnClickListener(v -> {
                // The column and the network are checked again at tap time, so a state change
                // after rendering is still honoured. Without a connection, a no-internet dialog is
                // shown.
                if (!DB.getInstance(getActivity()).hasLeafletsColumnInDB(getActivity())) {
                    FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(getActivity(), getString(R.string.oldDb), getString(R.string.toSeeLeafletUpdate), null, Gravity.CENTER);
                } else if (Utils.isNetworkAvailable(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(LEAFLET, d.getLeaflet());
                    bundle.putString(DRUG, d.getName());
                    LeafPreviewFragment vdf = LeafPreviewFragment.newInstance(bundle);
                    ((NavigateActivity) getActivity()).navigate(vdf, NavigationLevel.FOURTH_FULL_SCREEN);
                    TrackingApplication.trackerEvent("Ulotka", "Podgląd", d.getName());
                } else if (!Utils.isNetworkAvailable(getActivity())) {
                    FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(getActivity(), getString(com.weldanor.utils.R.string.noInternet), getString(R.string.toSeeLeafletConnect), null, Gravity.CENTER);
                }
            });
        } else {
            ulotkaSeparator.setVisibility(View.GONE);
            ulotkaLayout.setVisibility(View.GONE);
        }

        TextView description = root.findViewById(R.id.description);
        ImageView makePrescription = root.findViewById(R.id.makePrescription);
        TextView makePrescriptionDescr = root.findViewById(R.id.makePrescriptionDescr);
        PricesDetailsView pricesDetailsView = root.findViewById(R.id.pdvPrices);

        // The prescription button and its label are wired with the gid and vid from the arguments;
        // without arguments they are left as inflated.
        if (this.getArguments() != null) {
            MakePrescription.navigateToRecipesView(makePrescription, makePrescriptionDescr, this.getActivityBase(),
                    this.getArguments().getInt(GID), this.getArguments().getInt(VID));
        }

        // Prices are rendered before the descriptions because showDrugDataDescriptions needs the
        // Prices object to decide whether to hide the description.
        showDosages(d, name, kindDose);
        Prices prices = showPrices(d, pricesDetailsView);
        showDrugDataDescriptions(d, description, prices);

        TextView indication_name = root.findViewById(R.id.indic_sign);
        TextView indication_descr = root.findViewById(R.id.indic_descr);

        LinearLayout llWarns = root.findViewById(R.id.llWarns);
        TextView tvWarns = root.findViewById(R.id.tvWarns);

        showAtc(d, atc);
        showInn(d, root, inn);

        company.setText(d.getCompany());
        showIndications(d, indication_name, indication_descr);
        showAvailability(d, root);
        showRoad(d, root);
        showWarns(d, llWarns, tvWarns);
        // Gif decisions are loaded by drug id only when the gif table exists, and the result also
        // replaces the gifDec field.
        if (DB.getInstance(getActivity()).hasGifTableInDB(getActivity())) {
            this.gifDec = DB.getInstance(getActivity()).loadGifDecisions(getActivity(), d.getId());
            GifsView gifsDetailsView = root.findViewById(R.id.pdvGifs);
            showGifs(this.gifDec, gifsDetailsView);
        }

    }

    /**
     * Non-blank warnings are sorted and joined with newlines, and the trailing newline is dropped.
     * For example {"b", "", "a"} becomes "a\nb". With nothing left, llWarns keeps its layout
     * visibility.
     */
    private void showWarns(DrugVersion d, LinearLayout llWarns, TextView tvWarns) {
        String[] warn = com.draralia.drwidget.utils.Utils.drugWarnsDescriptionsButAvailability(d);

        StringBuilder sb = new StringBuilder();
        Arrays.sort(warn);
        for (String s : warn) {
            if (StringUtils.isNotBlank(s)) {
                sb.append(s).append('\n');
            }
        }
        if (StringUtils.isNotBlank(sb)) {
            sb.deleteCharAt(sb.length() - 1);
            tvWarns.setText(sb);
            llWarns.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The route block is made visible only for a non-blank road value; otherwise it keeps its
     * layout visibility.
     */
    private void showRoad(DrugVersion d, View root) {
        View llRoad = root.findViewById(R.id.llRoad);
        TextView tvRoad = root.findViewById(R.id.tvRoad);
        String s = d.getRoad();
        if (StringUtils.isNotBlank(s)) {
            tvRoad.setText(s);
            llRoad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The helper returns a key and a description; when it returns null, the key stays null and the
     * text is the noAvailable string. An indication named "Lz" overrides both. getColorResource
     * then turns the key into the icon, icon background and text background resources.
     */
    private void showAvailability(DrugVersion d, View root) {
        ImageView imageView = root.findViewById(R.id.ivIcon);
        TextView tvAvailability = root.findViewById(R.id.tvAvailibility);
        String avKey = null;
        String[] availableKey = com.draralia.drwidget.utils.Utils.drugAvailableKeyWithDescription(d);
        String s = getString(R.string.noAvailable);
        if (availableKey != null) {
            avKey = availableKey[0];
            s = availableKey[1];
        }

        if ("Lz".equals(d.getIndication().getName())) {
            s = getString(R.string.noAvailableLz);
            avKey = "none_lz";
        }
        com.draralia.drwidget.utils.Utils.AvailibilityBundle a = com.draralia.drwidget.utils.Utils.getColorResource(avKey);
        imageView.setImageResource(a.iconRes);
        imageView.setBackgroundResource(a.iconBgRes);
        tvAvailability.setText(s);
        tvAvailability.setBackgroundResource(a.textBgRes);
    }


    /**
     * The indication name gets a background colour chosen from the indication id, applied only
     * while attached, because ContextCompat needs the activity.
     */
    private void showIndications(DrugVersion d, TextView indication_name, TextView indication_descr) {
        indication_name.setText(d.getIndication().getName());
        indication_descr.setText(d.getIndication().getDescr());

        if (getActivity() != null) {
            indication_name.setBackgroundColor(ContextCompat.getColor(getActivity(), GraphicUtils.getIndicatorColor(d.getIndication().getId())));
        }

    }

    /**
     * A blank INN leaves the views untouched. Otherwise " (ENG)" is appended unless the text
     * equals the literal "Prep. złoż."; for example "X" becomes "X (ENG)". The PL and Latin rows
     * reuse the same click listener.
     */
    private void showInn(DrugVersion d, View root, TextView inn) {
        if (!StringUtils.isNotBlank(d.getInn()))
            return;
        String innText = d.getInn();

        EditTextUtils.setTextFormHtml(inn, !"Prep. złoż.".equals(innText) ? innText.concat(" (ENG)") : innText);
        View.OnClickListener listener = innClickListener(d);
        inn.setOnClickListener(listener);

        // The Polish and Latin rows are filled only when InnDetails exists. Each row's visibility
        // depends on its raw name, and its text carries the language suffix.
        InnDetails innDetails = d.getInnDetails();
        if (innDetails != null) {
            String innPl = innDetails.getNamePl().concat(" (PL)");
            showInnInLanguage(root, listener, R.id.inn2, innDetails.getNamePl(), innPl);

            String innLatin = innDetails.getNameLatin().concat(" (ŁAC)");
            showInnInLanguage(root, listener, R.id.inn3, innDetails.getNameLatin(), innLatin);
        }
    }

    /**
     * Scans the current fragments, noting which list types are present. On large tablets, each
     * found list is switched to INN mode and filtered by the INN in place. Elsewhere, a new list
     * is opened at FIRST level.
     */
    private View.OnClickListener innClickListener(DrugVersion d) {
        return v -> {
            List<Fragment> fragments;
            Fragment fragment;
            boolean foundDrugListFragment = false;
            boolean foundFavouritiesDrugsFragment = false;
            boolean foundNewRegistrationsFragment = false;
            fragments = getActivity().getSupportFragmentManager().getFragments();

            for (int i = 0; i < fragments.size(); i++) {
                fragment = fragments.get(i);
                foundDrugListFragment |= fragment instanceof DrugListFragment;
                foundFavouritiesDrugsFragment |= fragment instanceof FavouritiesDrugsFragment;
                foundNewRegistrationsFragment |= fragment instanceof NewRegistrationsFragment;
                if (Utils.isTablet(getActivity()) && !Utils.isSmallTablet(getActivity())) {
                    if (fragment instanceof DrugListFragment) {
                        ((DrugListFragment) fragment).getAdapter().setByInn(true);
                        ((DrugListFragment) fragment).getAdapter().getFilter().filter(d.getInn());
                    } else if (fragment instanceof FavouritiesDrugsFragment) {
                        ((FavouritiesDrugsFragment) fragment).getAdapter().setByInn(true);
                        ((FavouritiesDrugsFragment) fragment).getAdapter().getFilter().filter(d.getInn());
                    } else if (fragment instanceof NewRegistrationsFragment) {
                        ((NewRegistrationsFragment) fragment).getAdapter().setByInn(true);
                        ((NewRegistrationsFragment) fragment).getAdapter().getFilter().filter(d.getInn());
                    }
                }
            }

            // This condition is the opposite of the large-tablet test inside the loop, so a tap
            // either filters in place or navigates, never both.
            if (!Utils.isTablet(getActivity()) || Utils.isSmallTablet(getActivity())) {
                Bundle args = new Bundle();
                args.putString("INN", d.getInn());
                BaseFragment fragmentForDisplay;

                // The new list takes the type of the first list found, in priority order DrugList,
                // Favourites, NewRegistrations, and falls back to DrugList when none is present.
                if (foundDrugListFragment)
                    fragmentForDisplay = DrugListFragment.newInstance(args);
                else if (foundFavouritiesDrugsFragment)
                    fragmentForDisplay = FavouritiesDrugsFragment.newInstance(args);
                else if (foundNewRegistrationsFragment)
                    fragmentForDisplay = NewRegistrationsFragment.newInstance(args);
                else
                    fragmentForDisplay = DrugListFragment.newInstance(args);

                ((NavigateActivity) getActivity()).navigate(fragmentForDisplay, NavigationLevel.FIRST);
            }
        };
    }

    /**
     * The listener is attached even when the row ends up hidden. The key decides visibility, and
     * the value is the text shown.
     */
    private void showInnInLanguage(View root, View.OnClickListener listener, int textViewId, String key, String value) {
        TextView textView = root.findViewById(textViewId);
        textView.setOnClickListener(listener);

        if (StringUtils.isNotBlank(key)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes "code:  description" with two spaces; an empty ATC code leaves the text view as
     * inflated.
     */
    private void showAtc(DrugVersion d, TextView atc) {
        if (!d.getAtc().isEmpty()) {
            atc.setText(String.format("%s:  %s", d.getAtc(), d.getAtcDescr()));
        }
    }

    /**
     * description comes from the fragment root, while des, desHeader and sepUp come from the view
     * field; both resolve the same description id.
     */
    private void showDrugDataDescriptions(DrugVersion d, TextView description, Prices prices) {

        TextView des = view.findViewById(R.id.description);
        TextView desHeader = view.findViewById(R.id.description_header);

        TextView sepUp = view.findViewById(R.id.dosage_separator_up);

        // An empty description hides the header, the upper dosage separator and the body together,
        // so no empty section remains.
        if (!d.getDescription().isEmpty()) {
            if (Utils.isAndroidVersionOrHigher(Build.VERSION_CODES.N))
                description.setText(Html.fromHtml(d.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            else
                description.setText(Html.fromHtml(d.getDescription()));
            hideDescriptionWhenNotRefunded(description, prices);
        } else {
            desHeader.setVisibility(View.GONE);
            sepUp.setVisibility(View.GONE);
            des.setVisibility(View.GONE);
        }
    }

    /**
     * The description is hidden when Prices reports exactly one entry. For example, Size 1 hides
     * it and Size 2 leaves it visible.
     */
    private void hideDescriptionWhenNotRefunded(TextView textView, Prices prices) {
        if (prices.Size() == 1) {
            textView.setVisibility(View.GONE);
        }
    }


    private void hideDescriptionWhenNotRefunded(JustifyTextView justifyTextView, Prices prices) {
        if (prices.Size() == 1) {
            justifyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The details view gets the price list, while the Prices object is returned for the
     * description visibility check.
     */
    private Prices showPrices(DrugVersion d, PricesDetailsView pricesDetailsView) {
        Prices prices = d.getPrices();
        pricesDetailsView.setPrices(d.getPricesList());
        return prices;
    }

    /**
     * The view gets the decisions, and the same list is returned unchanged.
     */
    private ArrayList<GifDecisions> showGifs(ArrayList<GifDecisions> gifs, GifsView gifsDetailsView) {
        gifsDetailsView.setGifs(gifs);
        return gifs;
    }

    /**
     * Builds "kind | dose | box" with the dose in bold; for kind K, dose D and box B this gives "K
     * | <b>D</b> | B". An empty dose is replaced by the literal "Brak".
     */
    private void showDosages(DrugVersion d, TextView name, TextView kindDose) {
        name.setText(d.getName());
        String kind_dose = "";
        kind_dose += String.format("%s | ", d.getKind());
        if (d.getDose().isEmpty()) {
            kind_dose += "Brak | ";
        } else {
            kind_dose += "<b>".concat(d.getDose()).concat("</b> | ");
        }
        kind_dose += d.getBox();
        EditTextUtils.setTextFormHtml(kindDose, kind_dose);

    }


    /**
     * Empties the query without submitting it, leaves INN mode, and filters with an empty string
     * so the adapter's list is no longer narrowed by a search.
     */
    private void clearSearch() {
        if (this.searchView != null)
            this.searchView.setQuery("", false);
        adapter.setByInn(false);
        adapter.getFilter().filter("");

    }
}
