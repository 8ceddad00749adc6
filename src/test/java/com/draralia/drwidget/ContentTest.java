/*
 * Drives the main activity under Robolectric through the description, package and PDF screens, and
 * checks what each one shows for groups with and without content, online and offline. It then
 * checks the local description store, the page viewer's splitting and the PDF fetcher by calling
 * them directly. Each test starts with a prepared device, started servers and a new main activity,
 * and the after-hook starts the servers again. Private helpers open a group's screens, read
 * captions, page titles and page text from the live views, and swap the shadowed active network,
 * which later steps in the same test depend on.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.draralia.drwidget.entity.Description;
import com.draralia.drwidget.entity.Descriptions;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.fragments.InfoFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugDescriptionFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugPackageFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugViewFragment;
import com.draralia.drwidget.fragments.details_fragments.LeafPreviewFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.draralia.drwidget.utils.DescrUtil;
import com.draralia.drwidget.utils.GetFile;
import com.draralia.drwidget.views.GifView;
import com.github.barteksc.pdfviewer.PDFView;
import com.weldanor.utils.db.embeded.DataBase;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A drug group's description (network first, its table of contents and
 * pages, the empty placeholder, the retry row, the local store the info tab downloads), its
 * package image, and the leaflet and reimbursement-decision PDFs; then the rules they rest on:
 * the local store's format, the page viewer's splitting of escaped text, the PDF download's
 * outcomes.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Expected captions of group 2 in list order. The pager's titles must match them too, so pager
     * index 1 is Przeciwwskazania and index 2 is Działania niepożądane.
     */
    private static final List<String> ACETOMIN = List.of("Wskazania", "Przeciwwskazania", "Działania niepożądane");
    /**
     * Expected captions of group 4, checked once after the retry loads them from the network and
     * again when they are read back offline.
     */
    private static final List<String> AMLODAR = List.of("Wskazania", "Przeciwwskazania", "Dawkowanie", "Interakcje");

    /**
     * Created anew for each test by the before-hook; most helpers reach views and the active
     * fragment through it.
     */
    private MainActivity activity;

    @Before
    public void start() throws IOException {
        // Runs in this order: device setup, then the servers, then the activity, so anything the
        // activity loads on start can find the servers up.
        AppHost.prepareDevice();
        AppHost.startServers();
        activity = AppHost.startMain();
    }

    @After
    public void serversBack() throws IOException {
        // A test that stops the stand-in leaves it running for the next one.
        AppHost.startServers();
    }

    // ---- the user's path: group -> versions -> description / package; version -> details ----

    /** Taps the version's row on the versions list and waits for its details. */
    private void openVersion(ListView versions, int vid) {
        ListAdapter adapter = versions.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches on the version id, so the caller does not need the row's position; the row
            // view is built from the adapter and clicked.
            if (((DrugVersion) adapter.getItem(i)).getId() == vid) {
                AppHost.click(adapter.getView(i, null, versions));
                // Waits for both the details fragment and its decisions container, because
                // decisionRow reads R.id.pdvGifs right after this returns.
                AppHost.waitUntil(() -> activity.getActiveFragment() instanceof VersionDetailsFragment
                        && activity.findViewById(R.id.pdvGifs) != null);
                AppHost.settle();
                return;
            }
        }
        // Reached when no row carries the id, which fails the test and names the id.
        throw new AssertionError("no version " + vid);
    }

    private void openDescription(int gid) {
        // The fragment check below runs at once, but the content may still be loading, so callers
        // wait for the list or the placeholder themselves.
        AppHost.openGroup(activity, gid);
        AppHost.click(activity.findViewById(R.id.descr_btn));
        assertTrue(activity.getActiveFragment() instanceof DrugDescriptionFragment);
    }

    private ListView contents() {
        // Looked up on each call rather than kept, since tests read it again after navigating back
        // to the contents.
        return activity.findViewById(R.id.list_view_contens);
    }

    private boolean shown(int id) {
        View view = activity.findViewById(id);
        // False both when the view is missing from the current layout and when it is hidden, so a
        // negative check also passes on screens without the view.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private List<String> captions() {
        ListView list = contents();
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no convert view, so the result follows
            // the adapter's data and not which rows are laid out on screen.
            captions.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.descr_title)).getText().toString());
        }
        return captions;
    }

    private void setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null makes the shadowed ConnectivityManager report no active network; passing back the
        // value saved from network() restores the earlier state.
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    private NetworkInfo network() {
        // Saved before going offline so that the same NetworkInfo can be restored before a retry.
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    // ---- descriptions ----

    @Test
    public void descriptionListsCaptionsAndOpensThePagerAtTheTappedOne() {
        // The font size is stored as a string and committed before the screen opens; the page's
        // default font size is checked as 14 below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("font_size", "14").commit();
        openDescription(2);
        // Waits on the list rather than the fragment, because the captions appear only once the
        // description has loaded.
        AppHost.waitUntil(() -> shown(R.id.list_view_contens));
        assertEquals("Acetomin", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertTrue(shown(R.id.table_of_contents));
        assertEquals(ACETOMIN, captions());

        ListView list = contents();
        // Taps the title inside row 1, which should open the pager on index 1.
        AppHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.descr_title));
        assertTrue(activity.getActiveFragment() instanceof DrugViewFragment);
        assertEquals(NavigationLevel.FOURTH, activity.getCurrentLevel(true));
        ViewPager pager = pager();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ACETOMIN, titles(pager));
        // The page on screen is the tapped one's text, and the pages get the font size setting.
        WebView page = shownPage();
        assertTrue(pageText(page).contains("ciężka niewydolność wątroby"));
        assertEquals(14, page.getSettings().getDefaultFontSize());

        // Back on the contents, another caption opens the pager on its own page.
        activity.onBackPressed();
        // Lets the back navigation finish before the contents list is looked up again.
        AppHost.settle();
        list = contents();
        AppHost.click(list.getAdapter().getView(2, null, list).findViewById(R.id.descr_title));
        // Index 2 is the third caption, Działania niepożądane, whose text holds trombocytopenia.
        assertEquals(2, pager().getCurrentItem());
        assertTrue(pageText(shownPage()).contains("trombocytopenia"));
    }

    @Test
    public void noDescriptionOrNoServerShowsTheEmptyPlaceholder() {
        openDescription(1);
        // Group 1 has no description, so the placeholder shows while both the list and the retry
        // row stay hidden.
        AppHost.waitUntil(() -> shown(R.id.emptyTab));
        assertFalse(shown(R.id.list_view_contens));
        assertFalse(shown(R.id.descrTryAgain));

        // Back on search, with the servers stopped, group 2, which has captions when they are up,
        // also lands on the placeholder with the spinner gone.
        AppHost.click(activity.findViewById(R.id.bSearch));
        AppHost.stopServers();
        openDescription(2);
        AppHost.waitUntil(() -> shown(R.id.emptyTab));
        assertFalse(shown(R.id.list_view_contens));
        assertFalse(shown(R.id.progress));
    }

    @Test
    public void offlineWithNothingStoredShowsRetryWhichLoadsOnceOnline() {
        NetworkInfo online = network();
        setNetwork(null);
        // Offline with nothing stored for group 4, the screen shows the retry row and the
        // placeholder together and toasts the device error.
        openDescription(4);
        assertTrue(shown(R.id.descrTryAgain));
        assertTrue(shown(R.id.emptyTab));
        assertFalse(shown(R.id.list_view_contens));
        assertEquals(activity.getString(R.string.deviceError), ShadowToast.getTextOfLatestToast());

        setNetwork(online);
        // Retrying once the network is back loads from it and hides both the retry row and the
        // placeholder.
        AppHost.click(activity.findViewById(R.id.ibTryAgain));
        AppHost.waitUntil(() -> shown(R.id.list_view_contens));
        assertFalse(shown(R.id.descrTryAgain));
        assertFalse(shown(R.id.emptyTab));
        assertTrue(shown(R.id.name));
        assertEquals(AMLODAR, captions());

        // What the network gave is kept: offline again, the description comes from the device.
        activity.onBackPressed();
        AppHost.settle();
        setNetwork(null);
        AppHost.click(activity.findViewById(R.id.descr_btn));
        // Offline with a stored copy, the toast is networkError, not the deviceError seen when
        // nothing was stored.
        assertEquals(activity.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.list_view_contens));
        assertEquals(AMLODAR, captions());
    }

    // ---- the info tab's download, then the descriptions' local source ----

    @Test
    public void infoDownloadStoresDescriptionsThatTheLocalSourceShows() throws IOException {
        // The store sits in the app's external files directory, and the download's temporary file
        // is checked beside it with a _temp suffix.
        File store = new File(activity.getExternalFilesDir(null), "lxdb_widget");
        AppHost.click(activity.findViewById(R.id.bInfo));
        assertTrue(activity.getActiveFragment() instanceof InfoFragment);

        // With the servers down the download fails and stores nothing.
        AppHost.stopServers();
        confirmDownload();
        // The outcome shows only as the latest toast, so the test waits until that toast carries
        // the failure text.
        AppHost.waitUntil(() -> activity.getString(R.string.descr_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must leave neither the store nor its temporary file behind.
        assertFalse(store.exists());
        assertFalse(new File(activity.getExternalFilesDir(null), "lxdb_widget_temp").exists());

        AppHost.startServers();
        confirmDownload();
        AppHost.waitUntil(() -> activity.getString(R.string.descr_download_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.exists());
        assertFalse(shown(R.id.progress));

        // Group 13's description is only in the downloaded database.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("descriptionsSource", "2").commit();
        // Source "2" is the preference value these tests use for the local store; with the servers
        // stopped, group 13's captions can come only from the downloaded file.
        AppHost.stopServers();
        AppHost.click(activity.findViewById(R.id.bSearch));
        openDescription(13);
        assertTrue(shown(R.id.list_view_contens));
        assertEquals(List.of("Wskazania", "Dawkowanie"), captions());
    }

    private void confirmDownload() {
        AppHost.click(activity.findViewById(R.id.downloadButton));
        // The confirmation dialog must be showing before its positive button is tapped; the test
        // calls this once per server state.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        AppHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    // ---- package image ----

    @Test
    public void packageScreenShowsTheImageOrSaysThereIsNone() {
        AppHost.openGroup(activity, 2);
        AppHost.click(activity.findViewById(R.id.package_btn));
        assertTrue(activity.getActiveFragment() instanceof DrugPackageFragment);
        // Waits for the image view; its drawable must hold a real bitmap while the no-image text
        // stays hidden.
        AppHost.waitUntil(() -> shown(R.id.package_image));
        ImageView image = activity.findViewById(R.id.package_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertFalse(shown(R.id.package_text));

        AppHost.click(activity.findViewById(R.id.bSearch));
        AppHost.openGroup(activity, 1);
        AppHost.click(activity.findViewById(R.id.package_btn));
        // The text view is looked up before the wait, so it must exist as soon as the screen
        // opens; the wait is on its text turning into no_package_image.
        TextView text = activity.findViewById(R.id.package_text);
        AppHost.waitUntil(() -> activity.getString(R.string.no_package_image).equals(text.getText().toString()));
        assertTrue(shown(R.id.package_text));
        assertFalse(shown(R.id.package_image));
    }

    // ---- leaflet and decision PDFs ----

    @Test
    public void leafletAndDecisionRowsOpenTheirPdf() {
        // openGroup returns the versions list, in which the row for version 401 is tapped.
        openVersion(AppHost.openGroup(activity, 4), 401);
        AppHost.click(activity.findViewById(R.id.ulotkaLayout));
        assertTrue(activity.getActiveFragment() instanceof LeafPreviewFragment);
        // The leaflet of version 401 is expected to be a two-page PDF.
        assertEquals(2, pdfShown());

        activity.onBackPressed();
        AppHost.settle();
        // The decision row is found by a name in its file path; for it the page count only needs
        // to be above zero.
        AppHost.click(decisionRow("decyzja 1"));
        assertTrue(activity.getActiveFragment() instanceof LeafPreviewFragment);
        assertTrue(pdfShown() > 0);
    }

    @Test
    public void missingLeafletOrDecisionSaysSo() {
        openVersion(AppHost.openGroup(activity, 4), 401);
        // Decision 2 of version 401 has no PDF, so the viewer shows the no-decision message
        // instead.
        AppHost.click(decisionRow("decyzja 2"));
        assertNoPdf(R.string.noDecision);

        AppHost.click(activity.findViewById(R.id.bSearch));
        // Version 1001 of group 10 has no leaflet.
        openVersion(AppHost.openGroup(activity, 10), 1001);
        AppHost.click(activity.findViewById(R.id.ulotkaLayout));
        assertNoPdf(R.string.noLeaflet);

        // A decision that is no PDF cannot be shown either.
        DataBase.getInstance(activity).getDb().execSQL("UPDATE vg SET path = 'decyzje\\2024\\decyzja 3.gif' WHERE version_id = 901");
        AppHost.click(activity.findViewById(R.id.bSearch));
        openVersion(AppHost.openGroup(activity, 9), 901);
        AppHost.click(decisionRow("decyzja 3"));
        assertNoPdf(R.string.noDecision);
    }

    /** The page count of the PDF on screen, with the spinner and the message gone. */
    private int pdfShown() {
        // Returns the page count so that callers can check it: 2 for the leaflet, above zero for
        // the decision.
        AppHost.waitUntil(() -> !shown(R.id.progressBarLoader));
        PDFView pdf = activity.findViewById(R.id.pdfView);
        assertTrue(shown(R.id.pdfView));
        assertFalse(shown(R.id.progressBarLoader));
        assertFalse(shown(R.id.noLeafletText));
        return pdf.getPageCount();
    }

    private void assertNoPdf(int message) {
        assertTrue(activity.getActiveFragment() instanceof LeafPreviewFragment);
        // Same wait as pdfShown, then the opposite outcome: the PDF view is hidden and the message
        // view shows the given string resource.
        AppHost.waitUntil(() -> !shown(R.id.progressBarLoader));
        assertFalse(shown(R.id.pdfView));
        assertFalse(shown(R.id.progressBarLoader));
        assertTrue(shown(R.id.noLeafletText));
        assertEquals(activity.getString(message), ((TextView) activity.findViewById(R.id.noLeafletText)).getText().toString());
    }

    /** The clickable row of the shown version's decision whose path holds the given name. */
    private View decisionRow(String name) {
        ViewGroup decisions = activity.findViewById(R.id.pdvGifs);
        for (int i = 0; i < decisions.getChildCount(); i++) {
            View child = decisions.getChildAt(i);
            // Only GifView children count as decisions. The first one whose path contains the name
            // is returned, and its inner gif_layout is the click target.
            if (child instanceof GifView && ((GifView) child).gif.getPath().contains(name)) {
                return child.findViewById(R.id.gif_layout);
            }
        }
        throw new AssertionError("no decision " + name);
    }

    // ---- the rules these rest on ----

    /**
     * The local store keeps each group's pages apart, gives them back in page order in the
     * "#z#0#caption#value#x#" lines the description screen splits, replaces a group's pages on a
     * new put, and is unreadable while storage is not mounted.
     */
    @Test
    public void localStoreRoundTripsPagesInOrderAndReplacesThem() {
        // Pages go in out of order, 2 then 1, and come back sorted by their page number, each line
        // ending with a newline.
        store(7, new Description("Dawkowanie", "2 x dziennie", 2), new Description("Wskazania", "Ból", 1));
        store(9, new Description("Wskazania", "Cukrzyca", 1));
        assertEquals("#z#0#Wskazania#Ból#x#\n#z#0#Dawkowanie#2 x dziennie#x#\n", DescrUtil.getDescr(activity, 7));

        // A second put for group 7 replaces both of its pages with the single new one, and group 9
        // is left as it was.
        store(7, new Description("Wskazania", "Gorączka", 1));
        assertEquals("#z#0#Wskazania#Gorączka#x#\n", DescrUtil.getDescr(activity, 7));
        assertEquals("#z#0#Wskazania#Cukrzyca#x#\n", DescrUtil.getDescr(activity, 9));
        // A group that was never stored reads as the empty string.
        assertEquals("", DescrUtil.getDescr(activity, 11));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed, even group 9, stored above, reads as empty.
        assertEquals("", DescrUtil.getDescr(activity, 9));
    }

    private void store(int gid, Description... pages) {
        Descriptions descriptions = new Descriptions();
        for (Description page : pages) {
            // Pages are inserted in argument order, and the set is stored for gid with one
            // putDescr call.
            descriptions.Insert(page);
        }
        DescrUtil.putDescr(activity, gid, descriptions);
    }

    /**
     * The page viewer splits on '#', so numeric references in the text become their characters
     * (markup ones their named reference) before splitting; a record without its fields is not
     * a page.
     */
    @Test
    public void pageViewerSplitsEscapedTextIntoWholePages() {
        // Two records and a stray line: the middle line "uszkodzony#x#" lacks the #z#0# fields and
        // yields no page, so only two titles remain.
        String text = "#z#0#Skład#Kwas 5&#160;mg &#x3C;b&#x3E;#x#\nuszkodzony#x#\n#z#0#Dawka#1&#215;2, 5&#8211;10 mg#x#";
        // Opens the viewer directly with the raw text, without going through a contents list.
        activity.navigate(DrugViewFragment.newInstance(0, "Test", text), NavigationLevel.FOURTH);
        AppHost.settle();
        ViewPager pager = pager();
        assertEquals(List.of("Skład", "Dawka"), titles(pager));
        assertTrue(pageText(shownPage()).contains("Kwas 5\u00a0mg <b>"));

        pager.setCurrentItem(1);
        AppHost.settle();
        // &#215; and &#8211; reach the page as the multiplication sign and the en dash.
        assertTrue(pageText(shownPage()).contains("1\u00d72, 5\u201310 mg"));
    }

    /**
     * A PDF that cannot be fetched gives no file and tells why: the server down or no network
     * say there is no connection, an unknown host gives the unknown error.
     */
    @Test
    public void pdfDownloadFailuresGiveNoFileAndTheirMessage() {
        // Each call uses a new GetFile; startSync returns null on failure and leaves the reason as
        // the latest toast.
        String leaflet = "http://api.provider.example/ulotki/1.pdf";
        String noConnection = activity.getString(R.string.no_connection_no_patient_card);

        AppHost.stopServers();
        assertNull(new GetFile(activity, "Amlodar").startSync(leaflet, 10000));
        assertEquals(noConnection, ShadowToast.getTextOfLatestToast());

        // The servers are still stopped here, yet the unknown host name gives a different message.
        assertNull(new GetFile(activity, "Amlodar").startSync("http://unknown.provider.example/ulotki/1.pdf", 10000));
        assertEquals(activity.getString(R.string.unknown_error_not_no_patient_card), ShadowToast.getTextOfLatestToast());

        // No active network gives the same no-connection message as the stopped servers.
        setNetwork(null);
        assertNull(new GetFile(activity, "Amlodar").startSync(leaflet, 10000));
        assertEquals(noConnection, ShadowToast.getTextOfLatestToast());

        // Storage that cannot be written says so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(new GetFile(activity, "Amlodar").startSync(leaflet, 10000));
        // Checked with showedToast after settling rather than as the latest toast, so other toasts
        // may follow this one.
        AppHost.settle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cant_write_external_storage)));
    }

    // ---- views of the description screens ----

    private ViewPager pager() {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Waits until the pager has an adapter, then settles so that the page fragments are
        // attached before callers read them.
        AppHost.waitUntil(() -> pager.getAdapter() != null);
        AppHost.settle();
        assertEquals(View.VISIBLE, pager.getVisibility());
        return pager;
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles come from the adapter for every index, including pages that have not been
            // created yet.
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The text view of the pager's page on screen, which its adapter marks as the one the user sees. */
    private WebView shownPage() {
        for (Fragment fragment : activity.getActiveFragment().getChildFragmentManager().getFragments()) {
            // Several page fragments can exist at once, because the pager keeps its neighbours, so
            // the user-visible hint picks the current one.
            if (fragment instanceof DrugViewFragment.ObjectFragment && fragment.getUserVisibleHint()) {
                return fragment.getView().findViewById(R.id.description);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String pageText(WebView page) {
        // Reads the last HTML passed to loadDataWithBaseURL through the WebView shadow, since
        // nothing is rendered under Robolectric.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }
}
