/*
 * Exercises the favourite star on a group's versions screen and the favourite sections tab under
 * Robolectric, checking both the views and the stored rows read back through InternalDBHelper.
 * Each test gets a prepared device and a new main activity. Sections and favourites are also
 * seeded directly through the helper or raw SQL before the screens open, so the screens must show
 * what is stored. Dialogs are reached as Robolectric's latest alert dialog, and their content
 * through the dialog shadow.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.fragments.FavouritiesDrugsFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugSectionsFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.weldanor.utils.db.embeded.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The versions screen's favourite star and the favourite sections tab; then the
 * rules they rest on (the old favourites moving into section 1, the star following the database).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private MainActivity activity;

    @Before
    public void start() {
        AppHost.prepareDevice();
        activity = AppHost.startMain();
    }

    private InternalDBHelper favourites() {
        // Fetched on each call; the tests use it both to seed sections and favourites and to check
        // them.
        return InternalDBHelper.getInstance(activity);
    }

    private List<String> sectionNames() {
        ListView list = activity.findViewById(R.id.favorites);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads every adapter row's section button text; in these tests position 0 always
            // holds Ulubione.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.sectionButton)).getText().toString());
        }
        return names;
    }

    private void openSection(int position) {
        ListView list = activity.findViewById(R.id.favorites);
        // Positions count from 0, so openSection(1) opens the second listed section.
        AppHost.click(list.getAdapter().getView(position, null, list).findViewById(R.id.sectionButton));
        assertTrue(activity.getActiveFragment() instanceof FavouritiesDrugsFragment);
    }

    private void addSection(String name) {
        AppHost.click(activity.findViewById(R.id.addSection));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The box of the named section in the choose-sections dialog. */
    private static CompoundButton sectionBox(AlertDialog dialog, String name) {
        ViewGroup rows = shadowOf(dialog).getView().findViewById(R.id.section);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.checkText)).getText().toString())) {
                // Rows are matched on their checkText label, and each row's first child is taken
                // as its check box.
                return (CompoundButton) row.getChildAt(0);
            }
        }
        throw new AssertionError("no section " + name);
    }

    private Menu menu() {
        // Settles first so that the options menu belongs to the current fragment when it is read.
        AppHost.settle();
        return shadowOf(activity).getOptionsMenu();
    }

    @Test
    public void theStarPutsTheGroupInItsSections() {
        AppHost.openGroup(activity, 4);
        CheckBox star = activity.findViewById(R.id.cbFav);
        assertFalse(star.isChecked());
        // With only section 1 the star toggles membership directly: one tap adds group 4 and the
        // next removes it.
        AppHost.click(star);
        assertTrue(favourites().checkIfIsInSection(4, 1));
        AppHost.click(star);
        assertFalse(favourites().checkIfIsInSection(4, 1));
        assertFalse(star.isChecked());

        // With a second section the star asks which sections get the group.
        favourites().putSection("Kardiologia");
        activity.onBackPressed();
        // Reopened after going back, and the star is looked up again from the new screen.
        AppHost.openGroup(activity, 4);
        star = activity.findViewById(R.id.cbFav);
        AppHost.click(star);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.which_section), shadowOf(dialog).getTitle().toString());
        AppHost.click(sectionBox(dialog, "Kardiologia"));
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Ticking only Kardiologia puts the group in section 2, not in section 1, and the star
        // becomes checked.
        assertTrue(favourites().checkIfIsInSection(4, 2));
        assertFalse(favourites().checkIfIsInSection(4, 1));
        assertTrue(star.isChecked());
    }

    @Test
    public void theSectionsTabAddsOpensSearchesAndRemovesSections() {
        AppHost.click(activity.findViewById(R.id.bFavourities));
        assertTrue(activity.getActiveFragment() instanceof DrugSectionsFragment);
        assertEquals(Collections.singletonList("Ulubione"), sectionNames());
        addSection("Kardiologia");
        assertEquals(Arrays.asList("Ulubione", "Kardiologia"), sectionNames());
        // Adding a name that already exists leaves the list unchanged.
        addSection("Kardiologia");
        assertEquals(Arrays.asList("Ulubione", "Kardiologia"), sectionNames());

        AppHost.click(activity.findViewById(R.id.info_button));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sections_info_text),
                ((TextView) info.findViewById(R.id.text)).getText().toString());
        AppHost.click(info.findViewById(R.id.buttonOk));
        assertFalse(info.isShowing());

        for (int gid : new int[]{2, 4, 5, 14}) {
            // Groups go straight into section 2 through the helper, without using the star.
            favourites().putFav(gid, 2);
        }
        openSection(1);
        assertEquals("Kardiologia", ((TextView) activity.findViewById(R.id.sectionName)).getText().toString());
        assertEquals(Arrays.asList("Acetomin", "Amlodar", "Betacor", "Zoltafen"), AppHost.shownGroups(activity, false));
        AppHost.search(activity, "b");
        assertEquals(Collections.singletonList("Betacor"), AppHost.shownGroups(activity, false));
        // Refunded only: of Acetomin and Amlodar, Amlodar stays.
        AppHost.tapFilter(activity, R.id.rbDet);
        AppHost.tapFilter(activity, R.id.rbRefundYes);
        AppHost.search(activity, "a");
        assertEquals(Collections.singletonList("Amlodar"), AppHost.shownGroups(activity, false));
        // Available only, by company: of Zdrowex's Betacor and Zoltafen (unavailable), Betacor stays.
        AppHost.tapFilter(activity, R.id.rbRefundYes);
        AppHost.tapFilter(activity, R.id.rbCompany);
        AppHost.tapFilter(activity, R.id.rbAvailYes);
        AppHost.search(activity, "z");
        assertEquals(Collections.singletonList("Betacor"), AppHost.shownGroups(activity, false));
        // A second tap turns the available-only filter off, so submitting z also lists the
        // unavailable Zoltafen.
        AppHost.tapFilter(activity, R.id.rbAvailYes);
        AppHost.submit(activity, "z");
        assertEquals(Arrays.asList("Betacor", "Zoltafen"), AppHost.shownGroups(activity, false));

        // Removal goes through the options menu and a confirmation dialog; afterwards the tab is
        // back on the sections list and section 2 holds no favourites.
        menu().performIdentifierAction(R.id.removeSection, 0);
        AppHost.settle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.remove_group_question), shadowOf(question).getTitle().toString());
        AppHost.click(question.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.getActiveFragment() instanceof DrugSectionsFragment);
        assertEquals(Collections.singletonList("Ulubione"), sectionNames());
        assertTrue(favourites().getFavsForSectionArray(2).isEmpty());
    }

    /**
     * Favourites kept in the old one-column table move into section 1, which holds them on the
     * tab and offers no removal.
     */
    @Test
    public void oldFavouritesMoveIntoTheFirstSectionWhichCannotBeRemoved() {
        // Rows holding only gid are inserted before the tab is first opened here, and group 13 is
        // found in section 1 afterwards.
        DataBase.getInstance(activity).getDb().execSQL("INSERT INTO favs (gid) VALUES (4), (13)");
        AppHost.click(activity.findViewById(R.id.bFavourities));
        assertEquals(Collections.singletonList("Ulubione"), sectionNames());
        openSection(0);
        assertEquals(Arrays.asList("Amlodar", "Pantoprix"), AppHost.shownGroups(activity, false));
        assertFalse(menu().findItem(R.id.removeSection).isVisible());
        assertTrue(favourites().checkIfIsInSection(13, 1));
    }

    /**
     * The star shows a group kept only in another section, and cancelling the dialog leaves both
     * the star and the sections as they were.
     */
    @Test
    public void theStarFollowsTheStoredSections() {
        favourites().putSection("Kardiologia");
        // Group 4 is stored only in section 2, yet the star shows checked.
        favourites().putFav(4, 2);
        AppHost.openGroup(activity, 4);
        CheckBox star = activity.findViewById(R.id.cbFav);
        assertTrue(star.isChecked());

        AppHost.click(star);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sectionBox(dialog, "Kardiologia").isChecked());
        assertFalse(sectionBox(dialog, "Ulubione").isChecked());
        AppHost.click(sectionBox(dialog, "Kardiologia"));
        // The box is unticked but Cancel is pressed, so the star and the stored section stay as
        // they were.
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(star.isChecked());
        assertTrue(favourites().checkIfIsInSection(4, 2));

        // A section unticked and ticked again keeps the group.
        AppHost.click(star);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppHost.click(sectionBox(dialog, "Kardiologia"));
        AppHost.click(sectionBox(dialog, "Kardiologia"));
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(favourites().checkIfIsInSection(4, 2));
        assertTrue(star.isChecked());
    }
}
