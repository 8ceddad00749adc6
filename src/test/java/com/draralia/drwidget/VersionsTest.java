/*
 * Drives the versions list and details screens for groups in the prepared data, and compares what
 * is drawn with expected texts, icons and visibility. Helpers read rows straight from list
 * adapters and price rows as children of a price container. Each price row becomes a "label value
 * / caption" string, so a whole price list compares as one list. Tests that change the database
 * through execSQL then open or reopen the screen so the change is read. The shortcut tests use the
 * platform ShortcutManager, and the limit test adds three shortcuts before the app adds its own.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.weldanor.utils.db.embeded.DataBase;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A group's versions with their prices, a version's details, and the versions
 * screen's launcher shortcut; then the rules they rest on (combination drugs, drug programmes,
 * missing data, the shortcut limit, back from the details).
 */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest {

    /**
     * Rebuilt before every test.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // prepareDevice comes before startMain, so the activity opens on the prepared device
        // state.
        AppHost.prepareDevice();
        activity = AppHost.startMain();
    }

    /** A price as the app writes it, in the host's locale. */
    private static String zl(double value) {
        // The pattern fixes two decimals and the literal " zł" suffix, while the decimal separator
        // follows the default locale, as the app's output does. For example, 7.45 gives "7,45 zł"
        // in a Polish locale and "7.45 zł" in an English one.
        return new DecimalFormat("0.00 zł").format(value);
    }

    private static String text(View root, int id) {
        // Trimmed, so padding spaces in a view's text do not affect comparisons; a view that is
        // not a TextView throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /** The row on the versions list whose text view id shows value. */
    private static View row(ListView versions, int id, String value) {
        // Each row is built anew from the adapter, and the first row whose view id shows exactly
        // value is returned, so the order of the rows does not matter.
        for (int i = 0; i < versions.getAdapter().getCount(); i++) {
            View row = versions.getAdapter().getView(i, null, versions);
            if (value.equals(text(row, id))) {
                return row;
            }
        }
        // When no row matches, the test fails with a message naming the value sought.
        throw new AssertionError("no version " + value);
    }

    /** Each price child of the view as "label value" (and its caption when it has one). */
    private static List<String> prices(ViewGroup prices) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < prices.getChildCount(); i++) {
            View price = prices.getChildAt(i);
            // Label and value are joined with one space; "30%" and "7,45 zł" give "30% 7,45 zł".
            String text = text(price, R.id.tvPriceLabel) + " " + text(price, R.id.tvPriceValue);
            View caption = price.findViewById(R.id.tvCaption);
            // The caption is appended after " / " only when the view exists and is visible, so a
            // hidden caption and a layout without one compare the same.
            if (caption != null && caption.getVisibility() == View.VISIBLE) {
                text += " / " + text(price, R.id.tvCaption);
            }
            texts.add(text);
        }
        return texts;
    }

    /** Opens the group's version with this box and waits for its details; returns their view. */
    private View details(int gid, String box) {
        // openGroup returns the versions list, and the version is chosen by its box text, not by
        // its position.
        AppHost.click(row(AppHost.openGroup(activity, gid), R.id.box, box));
        // The details fill in after the click; a non-empty name is taken as the sign that they
        // have loaded, and the view is null until the details screen is shown.
        AppHost.waitUntil(() -> activity.findViewById(R.id.name) != null
                && ((TextView) activity.findViewById(R.id.name)).length() > 0);
        // Returns the active fragment's root, so the lookups that follow stay within the details.
        return activity.getActiveFragment().getView();
    }

    private int availabilityIcon(View details) {
        // Compares the resource id the drawable was created from, which identifies the
        // availability icon shown.
        return shadowOf(((ImageView) details.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId();
    }

    private ShortcutManager shortcuts() {
        // The platform shortcut service, whose dynamic shortcuts are the ones the checkbox adds
        // and removes.
        return activity.getSystemService(ShortcutManager.class);
    }

    @Test
    public void aGroupListsItsVersionsWithTheirPrices() {
        // Group 4 has two versions that differ in dose, so the rows are found by dose.
        ListView versions = AppHost.openGroup(activity, 4);
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);
        assertEquals(2, versions.getAdapter().getCount());

        View five = row(versions, R.id.dose, "5 mg");
        View ten = row(versions, R.id.dose, "10 mg");
        // Every field except dose and prices is the same in both rows.
        for (View row : new View[]{five, ten}) {
            assertEquals("Amlodar", text(row, R.id.drugName));
            assertEquals("tabl.", text(row, R.id.kind));
            assertEquals("30 tabl.", text(row, R.id.box));
            assertEquals("Lekpol Sp. z o.o.", text(row, R.id.company));
            assertEquals("Amlodipine", text(row, R.id.inn));
            assertEquals("Rp", text(row, R.id.indic));
        }
        // The 5 mg version has four price levels and the 10 mg version three; a level that costs
        // nothing shows the word "Bezpłatny" instead of an amount.
        assertEquals(Arrays.asList("100% " + zl(18.9), "30% " + zl(7.45), "R " + zl(3.2), "S Bezpłatny"),
                prices(five.findViewById(R.id.pvPrices)));
        assertEquals(Arrays.asList("100% " + zl(27.4), "30% " + zl(10.12), "C Bezpłatny"),
                prices(ten.findViewById(R.id.pvPrices)));
    }

    @Test
    public void aVersionShowsEverySectionOfItsDetails() {
        // The version of group 9 with this box fills every section, so all of them can be checked
        // in one test.
        View d = details(9, "5 wkł. 3 ml");
        assertTrue(activity.getActiveFragment() instanceof VersionDetailsFragment);
        assertEquals("Insulmed Rapid", text(d, R.id.name));
        // Kind, dose and box are joined with " | ".
        assertEquals("roztw. do wstrz. | 100 j./ml | 5 wkł. 3 ml", text(d, R.id.kind_dose_box));
        assertEquals("Insulin aspart (ENG)", text(d, R.id.inn));
        assertEquals("Insulina aspart (PL)", text(d, R.id.inn2));
        assertEquals("Insulinum aspartum (ŁAC)", text(d, R.id.inn3));
        assertEquals("Zdrowex Pharma", text(d, R.id.company));
        // Two spaces separate the ATC code from its description.
        assertEquals("A10AB05:  Insulina aspart", text(d, R.id.atc));

        // Every price after the first carries the "in all registered situations" caption. S and C
        // add their own note after a blank line, and R adds the off-label heading followed by the
        // indication on its own line.
        String all = activity.getString(R.string.inAllRegisteredSituations);
        assertEquals(Arrays.asList(
                "100% " + zl(189.9),
                "30% " + zl(56.97) + " / " + all,
                "S Bezpłatny / " + all + "\n\n" + activity.getString(R.string.seniorPriceLevelInfo),
                "C Bezpłatny / " + all + "\n\n" + activity.getString(R.string.pregnantPriceLevelInfo),
                "R " + zl(4.5) + " / " + all + "\n\n" + activity.getString(R.string.offLabelIndications)
                        + "\nCukrzyca typu 1 u dzieci do 18. roku życia"),
                prices(d.findViewById(R.id.pdvPrices)));

        // The dosages open from their headers.
        AppHost.click(d.findViewById(R.id.dosages_header_short));
        // Tapping both headers opens the short and the full dosage texts.
        AppHost.click(d.findViewById(R.id.dosages_header_full));
        assertEquals(View.VISIBLE, d.findViewById(R.id.dosages_short).getVisibility());
        assertEquals("Dorośli i dzieci: dawkę ustala lekarz.", text(d, R.id.dosages_short));
        assertEquals("Podawać podskórnie bezpośrednio przed posiłkiem.", text(d, R.id.dosages_full));
        // The reimbursement description is shown here; in the drug programme test, with a single
        // price, it is hidden.
        assertEquals(View.VISIBLE, d.findViewById(R.id.description).getVisibility());
        assertEquals("Refundacja: cukrzyca.", text(d, R.id.description));

        assertEquals("Rp", text(d, R.id.indic_sign));
        assertEquals("Lek wydawany z przepisu lekarza", text(d, R.id.indic_descr));
        assertEquals("Lek dostępny w aptekach", text(d, R.id.tvAvailibility));
        // Available in pharmacies maps to the "available" drawable.
        assertEquals(R.drawable.available, availabilityIcon(d));
        assertEquals("podskórnie", text(d, R.id.tvRoad));
        // The route and warnings rows are shown when there is data; the no-data test expects both
        // gone.
        assertEquals(View.VISIBLE, d.findViewById(R.id.llRoad).getVisibility());
        assertEquals("Lek silnie działający", text(d, R.id.tvWarns));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llWarns).getVisibility());

        // Each decision row is a child of this container, one row per decision.
        ViewGroup decisions = d.findViewById(R.id.pdvGifs);
        assertEquals(1, decisions.getChildCount());
        assertEquals("2024-01-01", text(decisions.getChildAt(0), R.id.gif_date));
        assertEquals("Decyzja o objęciu refundacją", text(decisions.getChildAt(0), R.id.gif_descr));
        // This version has no leaflet, so the leaflet row is gone.
        assertEquals(View.GONE, d.findViewById(R.id.ulotkaLayout).getVisibility());
    }

    @Test
    public void theShortcutBoxPinsTheDrugAndTheShortcutOpensIt() {
        // Opening the versions of group 4 shows the shortcut checkbox.
        AppHost.openGroup(activity, 4);
        CheckBox box = activity.findViewById(R.id.cbShort);
        assertEquals("Dodaj skrót", box.getText().toString());
        AppHost.click(box);
        // One tick adds one dynamic shortcut labelled with the group name, and the box text
        // switches to the removal wording.
        assertEquals(1, shortcuts().getDynamicShortcuts().size());
        ShortcutInfo shortcut = shortcuts().getDynamicShortcuts().get(0);
        assertEquals("Amlodar", shortcut.getShortLabel().toString());
        assertEquals("Usuń skrót", box.getText().toString());

        // Coming back, the box shows the pin; unticking it takes the shortcut away.
        activity.onBackPressed();
        // The reopened screen finds the existing shortcut, so the box starts ticked with the
        // removal text.
        AppHost.openGroup(activity, 4);
        box = activity.findViewById(R.id.cbShort);
        assertTrue(box.isChecked());
        assertEquals("Usuń skrót", box.getText().toString());
        AppHost.click(box);
        // Unticking removes the shortcut, but the ShortcutInfo kept in shortcut still carries its
        // intent for the launch below.
        assertTrue(shortcuts().getDynamicShortcuts().isEmpty());
        assertEquals("Dodaj skrót", box.getText().toString());

        // Starting MainActivity with the shortcut's intent should open that group's versions list
        // directly.
        MainActivity launched = AppHost.startMain(shortcut.getIntent());
        // The list must exist, have an adapter and hold both versions before the checks, because
        // it fills in after the activity starts.
        AppHost.waitUntil(() -> {
            ListView versions = launched.findViewById(R.id.listViewDrugs);
            return versions != null && versions.getAdapter() != null && versions.getAdapter().getCount() == 2;
        });
        assertTrue(launched.getActiveFragment() instanceof VersionsListFragment);
        ListView versions = launched.findViewById(R.id.listViewDrugs);
        assertEquals("Amlodar", text(versions.getAdapter().getView(0, null, versions), R.id.drugName));
    }

    /** Shortcuts already on the launcher count: the fourth is added, a fifth is refused. */
    @Test
    public void theShortcutLimitCountsThoseAlreadyPresent() {
        // Three other shortcuts exist before the app adds any.
        for (int i = 0; i < 3; i++) {
            shortcuts().addDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(activity, "other" + i)
                    .setShortLabel("inny " + i)
                    .setIcon(Icon.createWithResource(activity, R.drawable.ic_launcher))
                    .setIntent(new Intent(Intent.ACTION_VIEW))
                    .build()));
        }
        AppHost.openGroup(activity, 4);
        AppHost.click(activity.findViewById(R.id.cbShort));
        // 3 already present plus this one makes 4, which is still accepted.
        assertEquals(4, shortcuts().getDynamicShortcuts().size());

        activity.onBackPressed();
        // A fifth shortcut, for group 2, is refused: a toast appears, the box stays unticked with
        // the add text, and the count stays at 4.
        AppHost.openGroup(activity, 2);
        CheckBox box = activity.findViewById(R.id.cbShort);
        AppHost.click(box);
        assertEquals(activity.getString(R.string.cantAddMoreShortcuts), ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());
        assertEquals("Dodaj skrót", box.getText().toString());
        assertEquals(4, shortcuts().getDynamicShortcuts().size());
    }

    /** A shortcut to a drug no longer in the database leaves the list with the error toast. */
    @Test
    public void aShortcutToAMissingDrugShowsTheError() {
        // GID_QUERY 999 names a group that is not in the data.
        MainActivity launched = AppHost.startMain(new Intent(activity, MainActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("GID_QUERY", 999));
        // The app stays on the search list and shows the generic error toast.
        assertTrue(launched.getActiveFragment() instanceof DrugListFragment);
        assertEquals(activity.getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast());
    }

    /** On a small tablet the details screen's menu is there once. */
    @Test
    @Config(qualifiers = "large")
    public void aSmallTabletGetsTheDetailsMenuOnce() {
        // The large screen qualifier gives the tablet layout, where the details share the window
        // with another screen.
        details(4, "30 tabl.");
        // Items with the search id are counted rather than looked up once, so a second copy of the
        // item would make the count 2.
        Menu menu = shadowOf(activity).getOptionsMenu();
        int searches = 0;
        for (int i = 0; i < menu.size(); i++) {
            searches += menu.getItem(i).getItemId() == R.id.svSearch ? 1 : 0;
        }
        assertEquals(1, searches);
    }

    /** Details sit at the third level; back returns to the versions with no row highlighted. */
    @Test
    public void backFromTheDetailsReturnsToTheVersionsWithNoSelection() {
        ListView versions = AppHost.openGroup(activity, 4);
        ListAdapter adapter = versions.getAdapter();
        // Clicking the first version opens its details at the third level and marks the row with
        // the selection colour.
        AppHost.click(adapter.getView(0, null, versions));
        assertEquals(NavigationLevel.THIRD, activity.getCurrentLevel(true));
        // The row is rebuilt from the same adapter, so its highlight reflects the adapter's
        // selection state.
        assertTrue(highlighted(adapter.getView(0, null, versions)));

        activity.onBackPressed();
        AppHost.settle();
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);
        assertEquals(NavigationLevel.SECOND, activity.getCurrentLevel(true));
        ListView again = activity.findViewById(R.id.listViewDrugs);
        // After back, the first row of the list now shown is not highlighted.
        assertFalse(highlighted(again.getAdapter().getView(0, null, again)));
    }

    private boolean highlighted(View row) {
        // A row counts as highlighted only with a plain colour background of exactly the selection
        // colour; any other drawable, or no background, gives false.
        return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor()
                == ContextCompat.getColor(activity, R.color.drug_version_selected_color);
    }

    /**
     * Two substances: both ATC descriptions and INNs joined, warnings sorted without availability;
     * a warning's id is matched whole.
     */
    @Test
    public void aCombinationDrugJoinsItsAtcAndInnAndSortsItsWarnings() {
        // The 24-tablet version of group 3 has two active substances.
        View d = details(3, "24 tabl.");
        // The codes and the descriptions are each joined with " + ", and two spaces separate the
        // two parts.
        assertEquals("N02BE01 + N06BC01:  Paracetamol + Kofeina", text(d, R.id.atc));
        assertEquals("Paracetamol + Caffeine (ENG)", text(d, R.id.inn));
        assertEquals("Paracetamol + Kofeina (PL)", text(d, R.id.inn2));
        assertEquals("Paracetamolum + Coffeinum (ŁAC)", text(d, R.id.inn3));
        // The warnings come one per line, and the availability entry is not shown among them.
        assertEquals("Lek może upośledzać zdolność prowadzenia pojazdów\nNie łączyć z alkoholem", text(d, R.id.tvWarns));
        // No reimbursement text and no long dosage: their headers go.
        assertEquals(View.GONE, d.findViewById(R.id.description_header).getVisibility());
        // The long dosage header is hidden while the short one stays.
        assertEquals(View.GONE, d.findViewById(R.id.dosages_header_full).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dosages_header_short).getVisibility());

        // An id is matched whole: W12 is not W1.
        DataBase.getInstance(activity).getDb().execSQL("INSERT INTO w (id, name) VALUES ('W12', 'Lek działa długo')");
        // Version 1501 gets the entries AV and W12; AV is not shown, so the only text expected is
        // W12's own.
        DataBase.getInstance(activity).getDb().execSQL("UPDATE v SET warns = 'AV,W12' WHERE vid = 1501");
        // Returns to the search screen, so details() opens the versions of group 15 afresh and
        // reads the changed row.
        AppHost.click(activity.findViewById(R.id.bSearch));
        assertEquals("Lek działa długo", text(details(15, "20 tabl."), R.id.tvWarns));
    }

    /**
     * A drug programme's only price is CHB with its attachment, its reimbursement text is hidden
     * (one price) and hospital use overrides the availability.
     */
    @Test
    public void aDrugProgrammeVersionShowsChbAndHospitalAvailability() {
        // The version of group 12 that belongs to a drug programme.
        View d = details(12, "2 fiol. 10 ml");
        ViewGroup prices = d.findViewById(R.id.pdvPrices);
        // The programme version has exactly one price row.
        assertEquals(1, prices.getChildCount());
        View price = prices.getChildAt(0);
        assertEquals("CHB", text(price, R.id.tvPriceLabel));
        assertEquals("Bezpłatny", text(price, R.id.tvPriceValue));
        // The caption begins with the programme name, and the attachment button names the
        // programme code.
        assertTrue(text(price, R.id.tvCaption).startsWith("Program lekowy: leczenie chorych na chłoniaki B-komórkowe"));
        assertEquals(View.VISIBLE, price.findViewById(R.id.bAttachment).getVisibility());
        assertEquals("Załącznik: B.12.", text(price, R.id.bAttachment));
        // With the single price, the reimbursement description is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.description).getVisibility());
        // Hospital use replaces the pharmacy availability text and icon.
        assertEquals(activity.getString(R.string.noAvailableLz), text(d, R.id.tvAvailibility));
        assertEquals(R.drawable.nonelz, availabilityIcon(d));
    }

    /** No dose, INN, ATC, price, route or availability data: each says so or stays away. */
    @Test
    public void aVersionWithoutDataSaysSo() {
        // Group 14's ATC is cleared before the details open, so they show the no-ATC text.
        DataBase.getInstance(activity).getDb().execSQL("UPDATE g SET atc = NULL WHERE gid = 14");
        View d = details(14, "100 g");
        // A missing dose shows "Brak" in the middle slot.
        assertEquals("maść | Brak | 100 g", text(d, R.id.kind_dose_box));
        assertEquals(activity.getString(R.string.noAtc), text(d, R.id.atc));
        // The Polish INN line is hidden when there is none.
        assertEquals(View.GONE, d.findViewById(R.id.inn2).getVisibility());
        // Without prices only the 100% level remains, with "Brak danych" in place of an amount.
        assertEquals(Collections.singletonList("100% Brak danych"), prices(d.findViewById(R.id.pdvPrices)));
        assertEquals(View.GONE, d.findViewById(R.id.llRoad).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llWarns).getVisibility());
        assertEquals("Brak danych o dostępności leku", text(d, R.id.tvAvailibility));
        // Without availability data the "none" icon is shown.
        assertEquals(R.drawable.none, availabilityIcon(d));
    }
}
