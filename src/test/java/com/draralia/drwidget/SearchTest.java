package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.new_api.MainActivity;
import com.weldanor.utils.db.embeded.DataBase;
import com.weldanor.utils.db.model.Price;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search list under its headers, the search box, reset and the INN tap, and the
 * filter panel's buttons; then the rules they rest on (INN matching after a tap and in combined
 * INNs, the versions' price strings, a special group beside its namesake).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity activity;

    @Before
    public void start() {
        AppHost.prepareDevice();
        activity = AppHost.startMain();
    }

    private List<String> shown() {
        return AppHost.shownGroups(activity, false);
    }

    private void reset() {
        AppHost.refill(activity, () -> shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.resetSearchButt, 0));
    }

    /** The INN of the list's row at position, which the user taps. */
    private TextView inn(int position) {
        ListView list = activity.findViewById(R.id.listViewGroups);
        return list.getAdapter().getView(position, null, list).findViewById(R.id.inn);
    }

    private void tapInn(int position) {
        TextView inn = inn(position);
        AppHost.refill(activity, inn::performClick);
    }

    @Test
    public void theListShowsTheGroupsUnderHeadersAndTheSearchNarrowsIt() {
        assertEquals(Arrays.asList("*: Ibuxen", "0-9: 5-Fluoro Medivita", "A: Acetomin", "Acetomin Plus", "Amlodar",
                "B: Betacor (tabl.)", "Betacor (roztw. do wstrz.)", "C: Cardiomag", "D: Diklofen", "F: Furomid",
                "I: Ibuxen", "Insulmed Rapid", "K: Klarimed", "L: Loratimed", "M: Metforal", "N: Nebilek",
                "P: Pantoprix", "R: Remtuxin", "S: Statinex", "Z: Zoltafen"), AppHost.shownGroups(activity, true));

        AppHost.search(activity, "Bet");
        assertEquals(Arrays.asList("B: Betacor (tabl.)", "Betacor (roztw. do wstrz.)"), AppHost.shownGroups(activity, true));
        AppHost.search(activity, "Betax");
        assertEquals(Collections.emptyList(), shown());
        reset();
        assertEquals(20, shown().size());

        // Acetomin's INN, Paracetamol, is also the first of Acetomin Plus's two.
        assertEquals("Paracetamol", inn(2).getText().toString());
        tapInn(2);
        assertEquals(Arrays.asList("Acetomin", "Acetomin Plus"), shown());
    }

    /**
     * Each button changes what a new query finds: company, ATC, a match inside the name, and the
     * refund, prescription, availability and pregnancy requirements, which exclude only groups
     * marked the opposite way (a group whose versions differ stays).
     */
    @Test
    public void theFilterPanelsButtonsChangeTheResult() {
        View details = activity.findViewById(R.id.detFilter);
        assertEquals(View.GONE, details.getVisibility());
        AppHost.tapFilter(activity, R.id.rbDet);
        assertEquals(View.VISIBLE, details.getVisibility());

        AppHost.tapFilter(activity, R.id.rbCompany);
        AppHost.search(activity, "lekp");
        assertEquals(Arrays.asList("Amlodar", "Furomid", "Ibuxen", "Pantoprix"), shown());
        AppHost.tapFilter(activity, R.id.rbAtc);
        AppHost.search(activity, "c07");
        assertEquals(Arrays.asList("Betacor (tabl.)", "Betacor (roztw. do wstrz.)", "Nebilek"), shown());
        AppHost.tapFilter(activity, R.id.rbMiddYes);
        AppHost.search(activity, "mid");
        assertEquals(Collections.singletonList("Furomid"), shown());
        AppHost.tapFilter(activity, R.id.rbMiddYes);

        // Refunded: Betacor for injection (not refunded) goes, Cardiomag (partly refunded) stays.
        AppHost.tapFilter(activity, R.id.rbRefundYes);
        AppHost.search(activity, "c");
        assertEquals(Arrays.asList("Amlodar", "Betacor (tabl.)", "Cardiomag", "Furomid", "Nebilek", "Statinex"), shown());
        // "No" takes the place of "yes" in its pair.
        AppHost.tapFilter(activity, R.id.rbRefundNo);
        AppHost.search(activity, "c0");
        assertEquals(Collections.singletonList("Betacor (roztw. do wstrz.)"), shown());
        AppHost.tapFilter(activity, R.id.rbRefundNo);

        AppHost.tapFilter(activity, R.id.rbRecipeNo);
        AppHost.search(activity, "c");
        assertEquals(Collections.singletonList("Cardiomag"), shown());
        AppHost.tapFilter(activity, R.id.rbRecipeNo);

        // Available only: Betacor for injection (unavailable) goes, the tablets (partly available) stay.
        AppHost.tapFilter(activity, R.id.rbAvailYes);
        AppHost.search(activity, "bet");
        assertEquals(Collections.singletonList("Betacor (tabl.)"), shown());
        AppHost.tapFilter(activity, R.id.rbAvailYes);
        // Submitting the same text again follows the changed option.
        AppHost.submit(activity, "bet");
        assertEquals(Arrays.asList("Betacor (tabl.)", "Betacor (roztw. do wstrz.)"), shown());

        // Category D: groups with D among their categories (also "CD"); Metforal (B) goes.
        AppHost.tapFilter(activity, R.id.rbPreg);
        AppHost.tapFilter(activity, R.id.rbPregD);
        AppHost.search(activity, "m");
        assertEquals(Arrays.asList("5-Fluoro Medivita", "Cardiomag", "Diklofen", "Ibuxen"), shown());
    }

    /**
     * A tapped INN keeps INN matching on for typed queries until reset; a combined INN matches by
     * the start of each part; a group without an INN shows "Brak INN", and its tap keeps the whole
     * list; the INN button matches INNs too.
     */
    @Test
    public void innMatchingFollowsTheTapUntilResetAndSplitsCombinedInns() {
        assertEquals(activity.getString(R.string.noInnText), inn(19).getText().toString());
        tapInn(19);
        assertEquals(20, shown().size());
        AppHost.search(activity, "caff");
        assertEquals(Collections.singletonList("Acetomin Plus"), shown());

        reset();
        AppHost.search(activity, "caff");
        assertEquals(Collections.emptyList(), shown());
        AppHost.tapFilter(activity, R.id.rbInn);
        AppHost.search(activity, "caf");
        assertEquals(Collections.singletonList("Acetomin Plus"), shown());
    }

    /** The version's prices as "label|value|name|description". */
    private List<String> prices(int gid, int vid) {
        List<String> texts = new ArrayList<>();
        for (Price p : DB.getInstance(activity).loadDrugs(activity, gid, vid).get(0).getPricesList()) {
            texts.add(p.getPriceLabel() + "|" + p.getValueOryginal() + "|" + p.getdName() + "|" + p.getxDescr());
        }
        return texts;
    }

    /**
     * Each four fields of a price string are one price in place, an empty value included; the
     * off-label text replaces the condition's; a condition that is no drug programme keeps "100%";
     * a string that is not whole groups of four gives no prices.
     */
    @Test
    public void priceStringsGiveThePricesTheyHold() {
        assertEquals(Arrays.asList("100%|8,50|null|",
                "R|3,20|Profilaktyka wtórna zawału serca|Profilaktyka udaru mózgu po przebytym udarze niedokrwiennym"),
                prices(7, 701));
        assertEquals(Arrays.asList("100%|12,10|null|", "R||null|"), prices(11, 1102));

        DataBase.getInstance(activity).getDb().execSQL("UPDATE v SET prices = '-1|9,90|-1|-1|3' WHERE vid = 702");
        assertEquals(Collections.emptyList(), prices(7, 702));
        // A price without condition or off-label text has no description of its own.
        DataBase.getInstance(activity).getDb().execSQL("UPDATE v SET prices = '-1|0|1|-1|3|5,00|-1|-1' WHERE vid = 1201");
        assertEquals(Arrays.asList("100%|0|Program lekowy: leczenie chorych na chłoniaki B-komórkowe|B.12.", "30%|5,00|null|"),
                prices(12, 1201));
    }

    /** A special group beside its namesake heads the list with its kind, as its namesake does. */
    @Test
    public void aSpecialGroupBesideItsNamesakeShowsItsKind() {
        DataBase.getInstance(activity).getDb().execSQL("INSERT INTO special (gid) VALUES (6)");
        activity = AppHost.startMain();
        assertEquals(Arrays.asList("*: Betacor (roztw. do wstrz.)", "Ibuxen", "0-9: 5-Fluoro Medivita"),
                AppHost.shownGroups(activity, true).subList(0, 3));
    }
}
