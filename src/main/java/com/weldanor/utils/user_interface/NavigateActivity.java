package com.weldanor.utils.user_interface;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldanor.utils.R;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.interfaces.Navigable;

/**
 * An activity whose screens are fragments in the view R.id.fragmentContainer of its layout. Each
 * navigation is one entry of the fragment back stack, named by its NavigationLevel, so the back
 * stack alone tells the current level and back walks the levels in reverse.
 */
public class NavigateActivity extends AppCompatActivity implements Navigable {

    /**
     * The drug whose adverts the screen should show. Adverts have no service here, so this is
     * only kept and logged.
     */
    private String drugForAdvert;

    public void navigate(BaseFragment fragment, NavigationLevel level) {
        navigate(fragment, level, false);
    }

    /**
     * Drops the screens of the level's depth and deeper (all of them when clear is set or the
     * level is FIRST), then shows fragment on top. FIRST_BACKABLE keeps the first-level screen
     * under it. Both steps are queued, as screens navigate from their own lifecycle callbacks
     * while the fragment manager is running transactions.
     */
    @Override
    public void navigate(BaseFragment fragment, NavigationLevel level, boolean clear) {
        FragmentManager fm = getSupportFragmentManager();
        int keepDepth = clear ? 0 : level == NavigationLevel.FIRST_BACKABLE ? 1 : level.getDepth();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (NavigationLevel.valueOf(entry.getName()).getDepth() >= keepDepth) {
                fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }
        fm.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(level.name())
                .commit();
    }

    /**
     * The level of the screen on top of the back stack, or null when none is shown. With
     * executePending, navigations committed but not yet run count too.
     */
    public NavigationLevel getCurrentLevel(boolean executePending) {
        FragmentManager fm = getSupportFragmentManager();
        if (executePending && !fm.isStateSaved()) {
            fm.executePendingTransactions();
        }
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        return NavigationLevel.valueOf(fm.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * The fragment shown in the container, or null before the first navigation.
     */
    public BaseFragment getActiveFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Back leaves the screen on top and tells the screen under it; on the last screen it closes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        fm.popBackStackImmediate();
        BaseFragment active = getActiveFragment();
        if (active != null) {
            active.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the action bar's up arrow, which goes back, or hides it.
     */
    public void showNavigationAsArrow(boolean asArrow) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(asArrow);
        }
    }

    /**
     * Hides the panes of the given level and deeper that show nothing. This activity has a single
     * pane, the fragment container, which holds the screen of every level, so it always stays.
     */
    public void hideInvisibleSections(NavigationLevel level) {
        Log.d("NAVIGATION", "single pane, nothing to hide from " + level);
    }

    /**
     * Shows or hides the activity's progress indicator, R.id.progress, where its layout has one.
     */
    public void setProgressVisible(boolean visible) {
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDrugForAdvert(String drugName) {
        drugForAdvert = drugName;
        Log.d("ADVERT", "drug for adverts: " + drugName);
    }

    public String getDrugForAdvert() {
        return drugForAdvert;
    }

    /**
     * Closes the options menu if it is open.
     */
    public void closeMenu() {
        closeOptionsMenu();
    }
}
