/*
 * Covers the top-level navigation: the first screen, each navigation bar button, back across the
 * levels, quit and the settings screen. Each test gets a new MainActivity from start(). The bar
 * tests rely on the button of the screen now shown being disabled, and the back test on the level
 * reported by getCurrentLevel(true). The settings test builds SettingsActivity on its own and
 * checks its choices through the default shared preferences.
 */
package com.draralia.drwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.fragments.InfoFragment;
import com.draralia.drwidget.fragments.NewRegistrationsFragment;
import com.draralia.drwidget.fragments.barcode.BarcodeCaptureFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugSectionsFragment;
import com.draralia.drwidget.fragments.details_fragments.VersionsListFragment;
import com.draralia.drwidget.new_api.MainActivity;
import com.weldanor.utils.user_interface.SettingsActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, the navigation bar with back across the levels, the settings
 * screen and quit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

    /**
     * Looked up on each call, because the list view belongs to whichever search fragment is active
     * at that moment.
     */
    private ListView groups() {
        return activity.findViewById(R.id.listViewGroups);
    }

    @Test
    public void opensOnTheSearchListWithTheBar() {
        assertTrue(activity.getActiveFragment() instanceof DrugListFragment);
        // 20 is the number of groups in the prepared data when no search is applied.
        assertEquals(20, groups().getAdapter().getCount());
        // On the search screen its own bar button is disabled, while the favourites button stays
        // enabled.
        assertFalse(activity.findViewById(R.id.bSearch).isEnabled());
        assertTrue(activity.findViewById(R.id.bFavourities).isEnabled());
    }

    @Test
    public void eachBarButtonOpensItsScreen() {
        // Pairs of a bar button id and the expected fragment class. Search comes last, so the loop
        // also checks the return to the first screen from another tab.
        Object[][] tabs = {
                {R.id.bFavourities, DrugSectionsFragment.class},
                {R.id.newRegisters, NewRegistrationsFragment.class},
                {R.id.scanCode, BarcodeCaptureFragment.class},
                {R.id.bInfo, InfoFragment.class},
                {R.id.bSearch, DrugListFragment.class}};
        for (Object[] tab : tabs) {
            AppHost.click(activity.findViewById((Integer) tab[0]));
            assertEquals(tab[1], activity.getActiveFragment().getClass());
            // Every bar target is at the first navigation level.
            assertEquals(NavigationLevel.FIRST, activity.getCurrentLevel(true));
            // The shown screen's button is disabled, so it cannot be tapped again.
            assertFalse(activity.findViewById((Integer) tab[0]).isEnabled());
        }
        // Settings is a separate activity, so only the component of the started intent is checked.
        AppHost.click(activity.findViewById(R.id.bSettings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void backWalksTheLevelsAndClosesOnTheLast() {
        // The llRow of row 3 opens that group's versions at the second level.
        AppHost.click(groups().getAdapter().getView(3, null, groups()).findViewById(R.id.llRow));
        assertTrue(activity.getActiveFragment() instanceof VersionsListFragment);
        assertEquals(NavigationLevel.SECOND, activity.getCurrentLevel(true));

        // The first back only returns to the search list; the activity keeps running.
        activity.onBackPressed();
        AppHost.settle();
        assertTrue(activity.getActiveFragment() instanceof DrugListFragment);
        assertFalse(activity.isFinishing());

        // On the first level, back finishes the activity instead of changing the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitFinishesTheApp() {
        AppHost.click(activity.findViewById(R.id.bQuit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowAndKeepBothChoices() {
        // setup() drives the activity through create, start and resume, so the preference fragment
        // is attached by the time it is looked up under android.R.id.content.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference source = fragment.findPreference("descriptionsSource");
        ListPreference fontSize = fragment.findPreference("font_size");
        // The defaults are source "1" and font size "20".
        assertEquals("1", source.getValue());
        assertEquals("20", fontSize.getValue());

        source.setValue("2");
        // The font size takes its first entry value, so the check holds whatever the entries are.
        fontSize.setValue(fontSize.getEntryValues()[0].toString());
        // A second activity reads the default shared preferences, which shows the values were
        // stored and not only held by the preference objects.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(again).getString("descriptionsSource", null));
        assertEquals(fontSize.getEntryValues()[0].toString(),
                PreferenceManager.getDefaultSharedPreferences(again).getString("font_size", null));
    }
}
