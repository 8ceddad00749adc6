/*
 * Robolectric tests that drive MainActivity's scanner and code-typing screens and check what the
 * user would see and what gets stored. Each test first resets the device and app state, then
 * starts the activity and opens the scanner. Codes are fed in through CameraSource.showCode, and
 * each action is followed by running the main looper so that results reach the views. Favourites
 * are checked in the favourites database, and sent codes in the posts that ContentServers
 * recorded. The screen under test is reached through the shared activity field, so every helper
 * needs openScanner or openTyping to run first.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.fragments.barcode.SendBarcodeFragment;
import com.draralia.drwidget.fragments.barcode.WriteBarcodeFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.draralia.drwidget.stubs.ContentServers;
import com.google.android.gms.vision.CameraSource;
import com.weldanor.utils.db.embeded.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/**
 * Scanning a code with its camera permission flow, history button and
 * favourite box; typing a code in; sending an unknown code to the server. Then the rules they
 * rest on: the typed code's length and lookup, the one-code history, the favourite box.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /** 5-Fluoro Medivita (gid 1, v101) and Acetomin (gid 2, v201); no package has UNKNOWN. */
    private static final String FLUORO = "5909990001019";
    private static final String ACETOMIN = "5909990002016";
    private static final String UNKNOWN = "5909990999996";

    /**
     * Set by openScanner; openTyping reaches it through openScanner. Every row, box and text
     * helper below reads from it.
     */
    private MainActivity activity;

    /**
     * Runs before each test, so the camera is granted by default. A test that needs it refused
     * denies it afterwards, before the activity starts.
     */
    @Before
    public void prepare() {
        AppHost.prepareDevice();
    }

    private void openScanner() {
        activity = AppHost.startMain();
        AppHost.click(activity.findViewById(R.id.scanCode));
    }

    private void scan(String code) {
        // The test fails here when showCode returns false. settle then lets the looked-up result
        // reach the history row.
        assertTrue(CameraSource.showCode(code));
        AppHost.settle();
    }

    /**
     * Child i of the history container. Only one code is kept, so row 1 exists but is expected to
     * stay GONE.
     */
    private View row(int i) {
        return ((ViewGroup) activity.findViewById(R.id.historyRows)).getChildAt(i);
    }

    private Button historyButton() {
        return row(0).findViewById(R.id.historyButton);
    }

    private CheckBox favBox() {
        return row(0).findViewById(R.id.historyFav);
    }

    /**
     * Returns a View visibility constant, which the tests compare with VISIBLE or GONE.
     */
    private int notFoundInfo() {
        return activity.findViewById(R.id.drugNotFoundInfo).getVisibility();
    }

    private String text(int id) {
        // Looks in the view of the fragment on top, not the whole activity, so a screen lower in
        // the back stack cannot supply the text.
        return ((TextView) activity.getActiveFragment().getView().findViewById(id)).getText().toString();
    }

    /**
     * Asks the favourites database itself, so a check tests the stored state and not just the
     * check box.
     */
    private boolean favourite(int gid) {
        return InternalDBHelper.getInstance(activity).checkIfIsFav(gid);
    }

    /**
     * Puts one digit in each field and clears the fields past the code's end. For example, the
     * 12-digit prefix of ACETOMIN leaves the last field empty.
     */
    private void typeCode(String digits) {
        ViewGroup fields = activity.findViewById(R.id.digitsRow);
        for (int i = 0; i < fields.getChildCount(); i++) {
            ((EditText) fields.getChildAt(i)).setText(i < digits.length() ? digits.substring(i, i + 1) : "");
        }
        AppHost.click(activity.findViewById(R.id.searchCode));
    }

    private void openTyping() {
        openScanner();
        // The menu item switches to the typing screen; settle lets that fragment change finish
        // before the type check.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.writeCode, 0);
        AppHost.settle();
        assertTrue(activity.getActiveFragment() instanceof WriteBarcodeFragment);
    }

    /**
     * The IOException is rethrown unchecked so this can be called inside the BooleanSupplier
     * lambda in send.
     */
    private static List<Map<String, String>> eanPosts(ContentServers servers) {
        try {
            return servers.posts(ContentServers.EAN_POST);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends what the send screen shows and returns the post the servers stored. */
    private Map<String, String> send(ContentServers servers) {
        // Counts earlier posts, then waits for exactly one more post plus the success toast.
        // get(before) picks the new post: with no earlier posts, before is 0 and it reads index 0.
        int before = eanPosts(servers).size();
        AppHost.click(activity.findViewById(R.id.sendCode));
        String success = activity.getString(R.string.codeSendSuccesfully);
        AppHost.waitUntil(() -> eanPosts(servers).size() == before + 1
                && success.equals(ShadowToast.getTextOfLatestToast()));
        return eanPosts(servers).get(before);
    }

    @Test
    public void refusedCameraShowsTheInfoWhoseButtonAsksAgain() {
        // Denied before the activity starts, so the scanner opens without the camera and shows the
        // info layout.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        openScanner();
        View info = activity.findViewById(R.id.notCameraPermissionsLayout);
        assertEquals(View.VISIBLE, info.getVisibility());

        AppHost.click(activity.findViewById(R.id.buttonAllowCameraPermissions));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The user allows it: the camera starts and reads codes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test passes the grant result to the activity itself, matching the permission it
        // granted just above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        assertEquals(View.GONE, info.getVisibility());
        scan(FLUORO);
        assertEquals(View.VISIBLE, row(0).getVisibility());
    }

    @Test
    public void knownCodeGivesAFavouriteBoxAndOpensTheDrug() {
        openScanner();
        scan(FLUORO);
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals("5-Fluoro Medivita 50 mg/ml, 1 fiol. 10 ml", historyButton().getText().toString());
        assertEquals(View.VISIBLE, favBox().getVisibility());
        assertFalse(favBox().isChecked());
        assertEquals(View.GONE, notFoundInfo());

        // Two clicks toggle the group's favourite on and then off in the database.
        AppHost.click(favBox());
        assertTrue(favourite(1));
        AppHost.click(favBox());
        assertFalse(favourite(1));

        AppHost.click(historyButton());
        // The details load in the background, so the test polls until the screen and its name both
        // appear.
        AppHost.waitUntil(() -> activity.getActiveFragment() instanceof VersionDetailsFragment
                && "5-Fluoro Medivita".equals(text(R.id.name)));
        // Back leaves the details for the versions list opened beneath them.
        activity.onBackPressed();
        AppHost.settle();
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);
    }

    @Test
    public void unknownCodeIsSentWithTheNamesDateImageAndHistory() throws IOException {
        ContentServers servers = AppHost.startServers();
        openScanner();
        scan(UNKNOWN);
        assertEquals(View.VISIBLE, notFoundInfo());
        assertEquals(UNKNOWN, historyButton().getText().toString());
        // An unknown code has no drug group to mark, so its box is hidden.
        assertEquals(View.INVISIBLE, favBox().getVisibility());

        AppHost.click(historyButton());
        assertTrue(activity.getActiveFragment() instanceof SendBarcodeFragment);
        assertEquals(UNKNOWN, text(R.id.sentCode));
        ((EditText) activity.findViewById(R.id.drugOptionalName)).setText("Nowy lek 5 mg");
        Map<String, String> post = send(servers);
        assertEquals(UNKNOWN, post.get("ean"));
        assertEquals(UNKNOWN, post.get("name"));
        assertEquals("Nowy lek 5 mg", post.get("optional_name"));
        // The message argument prints the actual value if the check fails. The pattern expects a
        // value such as a four-digit year, two-digit month and day, then hours, minutes and
        // seconds.
        assertTrue(post.get("date"), post.get("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // No picture reaches the send screen: the scanner never sets the image it hands on.
        assertEquals("", post.get("image"));
        // The history field is a JSON array holding only the scanned code.
        assertEquals("[{\"ean\":\"" + UNKNOWN + "\"}]", post.get("history"));
    }

    @Test
    public void typedCodeOpensTheDrug() {
        openTyping();
        typeCode(ACETOMIN);
        AppHost.waitUntil(() -> activity.getActiveFragment() instanceof VersionDetailsFragment
                && "Acetomin".equals(text(R.id.name)));
        assertEquals("Paracetamol (PL)", text(R.id.inn2));
    }

    /** Too short a code stays on the typing screen with a toast; an unknown one goes to sending. */
    @Test
    public void typedCodeRules() {
        openTyping();
        typeCode(ACETOMIN.substring(0, 12));
        // Twelve digits are one fewer than these thirteen-digit codes need.
        assertEquals(activity.getString(R.string.toShortCode), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getActiveFragment() instanceof WriteBarcodeFragment);

        typeCode(UNKNOWN);
        assertTrue(activity.getActiveFragment() instanceof SendBarcodeFragment);
        assertEquals(UNKNOWN, text(R.id.sentCode));

        // A drug whose group the search list leaves out opens all the same.
        DataBase.getInstance(activity).getDb().execSQL("DELETE FROM g_search WHERE gid = 2");
        openTyping();
        typeCode(ACETOMIN);
        AppHost.waitUntil(() -> activity.getActiveFragment() instanceof VersionDetailsFragment
                && "Acetomin".equals(text(R.id.name)));
    }

    /**
     * One code is kept: a new one takes the only row and the not-found info follows it; a code
     * scanned again after being pushed out is the one sent.
     */
    @Test
    public void historyKeepsTheLatestCodeWhichIsTheOneSent() throws IOException {
        ContentServers servers = AppHost.startServers();
        openScanner();
        scan(UNKNOWN);
        scan(FLUORO);
        assertEquals(View.GONE, notFoundInfo());
        assertEquals("5-Fluoro Medivita 50 mg/ml, 1 fiol. 10 ml", historyButton().getText().toString());
        // The second row stays hidden because the history keeps only the latest code.
        assertEquals(View.GONE, row(1).getVisibility());

        scan(UNKNOWN);
        assertEquals(View.VISIBLE, notFoundInfo());
        assertEquals(UNKNOWN, historyButton().getText().toString());
        assertEquals(View.GONE, row(1).getVisibility());
        AppHost.click(historyButton());
        assertEquals(UNKNOWN, send(servers).get("ean"));
    }

    /** The row's box follows the drug in it, and a new code leaves earlier favourites alone. */
    @Test
    public void newScanKeepsTheEarlierFavourite() {
        openScanner();
        scan(FLUORO);
        AppHost.click(favBox());
        scan(ACETOMIN);
        // Acetomin's box starts unchecked, and the favourite set on gid 1 is still stored.
        assertFalse(favBox().isChecked());
        assertTrue(favourite(1));
        assertFalse(favourite(2));

        scan(FLUORO);
        // Scanning the first drug again reads its stored favourite back into the box.
        assertTrue(favBox().isChecked());
        assertTrue(favourite(1));
    }
}
