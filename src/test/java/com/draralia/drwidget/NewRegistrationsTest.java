/*
 * Opens the new registrations tab in the before-hook, then checks the month title, the groups
 * listed for each month and the month picker reached through the options menu. Expected titles and
 * picker bounds are computed with Calendar from the device clock, so they follow the day the tests
 * run. Picking a month sets the date picker to day 1 of that month and taps the pick button, which
 * must close the dialog.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.draralia.drwidget.fragments.NewRegistrationsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.new_api.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The new registrations tab with its month title, the month picker of the last two years,
 * and search on the month's list; then the rule that a picked month stays when the user comes
 * back from one of its drugs.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRegistrationsTest {

    /** The months as a Polish title names them on their own (nominative). */
    private static final String[] MONTHS = {"styczeń", "luty", "marzec", "kwiecień", "maj", "czerwiec",
            "lipiec", "sierpień", "wrzesień", "październik", "listopad", "grudzień"};

    private MainActivity activity;

    @Before
    public void start() {
        AppHost.prepareDevice();
        activity = AppHost.startMain();
        // Every test begins on this tab of a new activity.
        AppHost.click(activity.findViewById(R.id.newRegisters));
        assertTrue(activity.getActiveFragment() instanceof NewRegistrationsFragment);
    }

    /** The month monthsBack months before this one. */
    private static Calendar month(int monthsBack) {
        // Calendar.add rolls the year as needed, so 3 months back from February gives November of
        // the previous year; the day of month and time stay as they are now.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsBack);
        return month;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.monthTitle)).getText().toString();
    }

    private static String title(int monthsBack) {
        Calendar month = month(monthsBack);
        // Calendar.MONTH counts from 0, so index 0 gives styczeń, followed by a space and the
        // year.
        return MONTHS[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR);
    }

    private Dialog openPicker() {
        AppHost.settle();
        // Settles so the options menu exists, then opens the calendar item and returns the latest
        // dialog, which must be showing.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.calendarButt, 0);
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void pick(Dialog dialog, int monthsBack) {
        Calendar month = month(monthsBack);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        AppHost.click(dialog.findViewById(R.id.pickDate));
        assertFalse(dialog.isShowing());
    }

    private static String day(long millis) {
        // Compares at day precision so the bound checks ignore the time of day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(millis);
    }

    @Test
    public void theTabListsTheMonthsRegistrationsAndThePickerChangesTheMonth() {
        assertEquals(title(0), title());
        // Only one Betacor was registered this month, so it goes without its kind.
        assertEquals(Arrays.asList("Acetomin", "Betacor", "Klarimed"), AppHost.shownGroups(activity, false));

        Dialog dialog = openPicker();
        DatePicker picker = dialog.findViewById(R.id.datePicker);
        // The earliest day that can be picked is 24 months back, and the latest is today.
        assertEquals(day(month(24).getTimeInMillis()), day(picker.getMinDate()));
        assertEquals(day(System.currentTimeMillis()), day(picker.getMaxDate()));
        pick(dialog, 3);
        assertEquals(title(3), title());
        // Three months back has no registrations.
        assertEquals(Collections.emptyList(), AppHost.shownGroups(activity, false));

        pick(openPicker(), 1);
        assertEquals(title(1), title());
        assertEquals(Arrays.asList("Acetomin Plus", "Ibuxen", "Pantoprix"), AppHost.shownGroups(activity, false));
        AppHost.search(activity, "ac");
        assertEquals(Collections.singletonList("Acetomin Plus"), AppHost.shownGroups(activity, false));
    }

    @Test
    public void aPickedMonthStaysAfterOpeningOneOfItsDrugs() {
        pick(openPicker(), 5);
        assertEquals(Arrays.asList("5-Fluoro Medivita", "Betacor"), AppHost.shownGroups(activity, false));
        AppHost.openGroup(activity, 6);
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);

        activity.onBackPressed();
        AppHost.settle();
        // After going back, the tab keeps the picked month rather than returning to the current
        // one.
        assertTrue(activity.getActiveFragment() instanceof NewRegistrationsFragment);
        assertEquals(title(5), title());
        assertEquals(Arrays.asList("5-Fluoro Medivita", "Betacor"), AppHost.shownGroups(activity, false));
    }
}
