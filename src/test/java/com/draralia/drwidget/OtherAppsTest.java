/*
 * Exercises the paths where the app hands work to other apps or to the content servers: reporting
 * a missing drug, and the prescription, ChPL and attachment buttons on the details and package
 * screens. Each test gets a new MainActivity from start() and walks the UI with openVersions and
 * openDetails, which chain from the search list through the versions list to the first version's
 * details. Whether another app is present is simulated by giving the shadow package manager a
 * ResolveInfo for an action. A test must therefore call installAppFor before tapping a button that
 * should start an activity; otherwise it expects no started intent and a download dialog.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.fragments.details_fragments.DrugPackageFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.draralia.drwidget.stubs.ContentServers;
import com.weldanor.libprescription.MakePrescription;
import com.weldanor.libsendnoitem.SendNoItemFragment;
import com.weldanor.utils.user_interface.navigation.NavigationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/**
 * Reporting a missing drug from the search screen's menu; the prescription
 * buttons, the ChPL row and a drug programme's attachment opening other apps, or offering to
 * download the missing ones.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    /**
     * Replaced in every start(), so no screen state carries from one test to the next.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // prepareDevice runs before startMain, so the activity starts on the prepared device
        // state.
        AppHost.prepareDevice();
        activity = AppHost.startMain();
    }

    /** Makes an installed app take intents with this action. */
    private void installAppFor(String action) {
        // Precondition: the action must contain ".action", or indexOf returns -1 and substring
        // throws. For an action "a.b.action.X" the app gets package "a.b" and activity
        // "a.b.MainActivity".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = action.substring(0, action.indexOf(".action"));
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName;
        info.activityInfo.name = info.activityInfo.packageName + ".MainActivity";
        // Matching is by an Intent carrying only this action, so a resolve for that action now
        // finds the app; tests then read the resulting intent through getNextStartedActivity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /** From the search list, the versions of the group named so. */
    private void openVersions(String group) {
        ListView groups = activity.findViewById(R.id.listViewGroups);
        // Rows are built straight from the adapter with getView(i, null, ...), not read from the
        // ListView's children, so the match does not depend on which rows are laid out.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (group.equals(((DrugGroup) groups.getAdapter().getItem(i)).getName())) {
                AppHost.click(groups.getAdapter().getView(i, null, groups).findViewById(R.id.llRow));
                // Only the first group with this exact name is opened.
                break;
            }
        }
        // This also fails when no group had the name, because then nothing was clicked.
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);
    }

    /** Then the details of its first version, once they are shown. */
    private void openDetails(String group) {
        // Position 0 of the versions list is always taken, so the group's first version is the one
        // opened.
        openVersions(group);
        ListView versions = activity.findViewById(R.id.listViewDrugs);
        AppHost.click(versions.getAdapter().getView(0, null, versions));
        // Besides the fragment type, the name view must show this group, so details left over from
        // another group do not end the wait.
        AppHost.waitUntil(() -> activity.getActiveFragment() instanceof VersionDetailsFragment
                && group.equals(((TextView) screen(R.id.name)).getText().toString()));
    }

    /** A view of the screen shown now. */
    private View screen(int id) {
        // Looks only inside the active fragment's view, so an id that also appears in another
        // fragment's views is not picked up.
        return activity.getActiveFragment().getView().findViewById(id);
    }

    /**
     * Turns the checked IOException into an unchecked one, so callers, including the waitUntil
     * conditions, need not catch it.
     */
    private static List<Map<String, String>> noDrugPosts(ContentServers servers) {
        try {
            return servers.posts(ContentServers.NO_DRUG_POST);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The latest dialog shows the message offering the missing app; it is closed. */
    private void assertDownloadOffered(int message) {
        // The most recent dialog is taken, so each call checks the dialog opened by the tap just
        // before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so the screen under it can take the next tap.
        dialog.dismiss();
    }

    @Test
    public void missingDrugIsReportedFromTheSearchMenu() throws IOException {
        ContentServers servers = AppHost.startServers();
        // The count before sending is the baseline: the new post is expected at index before, so
        // posts made earlier on the same servers do not disturb the check.
        int before = noDrugPosts(servers).size();
        // Runs the menu item by id without opening the menu; settle then lets the switch to the
        // report fragment finish.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.noDrugButt, 0);
        AppHost.settle();
        assertTrue(activity.getActiveFragment() instanceof SendNoItemFragment);

        ((EditText) activity.findViewById(R.id.newDrugName)).setText("Paracetamol Nowy 1 g");
        ((EditText) activity.findViewById(R.id.newDrugEmail)).setText("lekarz@example.org");
        AppHost.click(activity.findViewById(R.id.newDrugButton));
        // Both conditions must hold: exactly one more post and the success toast. For example,
        // with 3 earlier posts the wait ends at 4 and the new post is read at index 3.
        AppHost.waitUntil(() -> noDrugPosts(servers).size() == before + 1
                && activity.getString(R.string.noDrugSent).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> post = noDrugPosts(servers).get(before);
        assertEquals("Paracetamol Nowy 1 g", post.get("name"));
        assertEquals("lekarz@example.org", post.get("email"));
        // Besides the typed name and email, the report carries the type DRUG.
        assertEquals("DRUG", post.get("type"));
    }

    @Test
    public void detailsOpenThePrescriptionChplAndAttachment() {
        // Both apps are registered before the details open, so the buttons launch instead of
        // offering downloads.
        installAppFor(MakePrescription.ACTION_MAKE_PRESCRIPTION);
        installAppFor(NavigationUtils.ACTION_SHOW_CHPL);
        openDetails("Remtuxin");

        AppHost.click(screen(R.id.makePrescription));
        Intent prescription = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakePrescription.ACTION_MAKE_PRESCRIPTION, prescription.getAction());
        // The group 12 and version 1201 travel as int extras; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(12, prescription.getIntExtra(MakePrescription.EXTRA_GID, -1));
        assertEquals(1201, prescription.getIntExtra(MakePrescription.EXTRA_VID, -1));

        AppHost.click(screen(R.id.chplLayout));
        Intent chpl = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationUtils.ACTION_SHOW_CHPL, chpl.getAction());
        assertEquals("Remtuxin", chpl.getStringExtra(NavigationUtils.EXTRA_DRUG_NAME));

        // The attachment button sits in the first price row of the details' price container.
        View attachment = ((ViewGroup) screen(R.id.pdvPrices)).getChildAt(0).findViewById(R.id.bAttachment);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        AppHost.click(attachment);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opened with ACTION_VIEW; the expected address ends in the same programme code B.12 that
        // the price row's attachment names.
        assertEquals("http://api.drugprices.example/zalaczniki/B.12.pdf", view.getDataString());
    }

    /**
     * Without the apps the buttons start nothing and offer the download; the package screen's
     * button, once the app is there, sends the group alone.
     */
    @Test
    public void missingAppsAreOfferedForDownload() {
        // No installAppFor in this test, so neither the prescription nor the ChPL action resolves.
        openDetails("Acetomin");
        AppHost.click(screen(R.id.makePrescription));
        // Null means the tap started no activity; the offer dialog is checked instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertDownloadOffered(R.string.prescriptionAppMissing);
        AppHost.click(screen(R.id.chplLayout));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertDownloadOffered(R.string.chplAppMissing);

        // Back returns from the details to the versions list, where the package button opens the
        // package screen.
        activity.onBackPressed();
        AppHost.settle();
        AppHost.click(activity.findViewById(R.id.package_btn));
        assertTrue(activity.getActiveFragment() instanceof DrugPackageFragment);
        AppHost.click(screen(R.id.makePrescription));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertDownloadOffered(R.string.prescriptionAppMissing);

        // The app is installed only after the refusal, which shows the check is made at each tap
        // and not once per screen.
        installAppFor(MakePrescription.ACTION_MAKE_PRESCRIPTION);
        AppHost.click(screen(R.id.makePrescription));
        Intent prescription = shadowOf(activity).getNextStartedActivity();
        // From the package screen only group id 2 is sent and there is no version id extra, unlike
        // the details screen, which sends both.
        assertEquals(2, prescription.getIntExtra(MakePrescription.EXTRA_GID, -1));
        assertFalse(prescription.hasExtra(MakePrescription.EXTRA_VID));
    }
}
