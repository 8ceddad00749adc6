package com.draralia.drwidget.new_api;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.weldanor.utils.db.model.DrugVersion;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.views.NavigationBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The start: the navigation bar over the screens, opening on the drug search list. A launcher
 * shortcut's intent carries GID_QUERY, which the list turns into that drug's versions.
 */
public class MainActivity extends NavigateActivity {

    private static final String GID_QUERY = "GID_QUERY";

    /**
     * Codes scanned in this session, each with its drug version or null when no drug matched.
     */
    private final LinkedHashMap<String, DrugVersion> historyDrugs = new LinkedHashMap<>();
    /**
     * In access order, so a code scanned again after leaving the scanner's history ends the map
     * again and getBarcode gives it.
     */
    private final LinkedHashMap<String, DrugVersion> history = new LinkedHashMap<>(16, 0.75f, true);
    private boolean shouldAskAboutCameraPermissions = false;
    private NavigationBarView navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setNavigateListener(this);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra(GID_QUERY)) {
                args.putInt(GID_QUERY, intent.getIntExtra(GID_QUERY, -1));
            }
            DrugListFragment fragment = DrugListFragment.newInstance(args);
            fragment.setTabId(R.id.bSearch);
            navigate(fragment, NavigationLevel.FIRST, true);
        }
    }

    /**
     * A screen opened by a navigation bar button marks that button as the current tab.
     */
    @Override
    public void navigate(BaseFragment fragment, NavigationLevel level, boolean clear) {
        super.navigate(fragment, level, clear);
        if (fragment.getTabId() != null) {
            navigationBar.selectTab(fragment.getTabId());
        }
    }

    /**
     * Adds a launcher shortcut that opens the drug group gid, labelled with its name.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void createShortcut(int gid) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        String label = getString(R.string.app_name);
        ArrayList<com.draralia.drwidget.entity.DrugVersion> versions = DB.getInstance(this).loadDrugs(this, gid, null);
        if (!versions.isEmpty()) {
            label = versions.get(0).getGroupName();
        }
        Intent intent = new Intent(this, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(GID_QUERY, gid);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, shortcutId(gid))
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_launcher))
                .setIntent(intent)
                .build();
        shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }

    /**
     * Removes the drug group's launcher shortcut and its pinned mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void removeShortcut(int gid) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            shortcutManager.removeDynamicShortcuts(Collections.singletonList(shortcutId(gid)));
        }
        InternalDBHelper.getInstance(this).removePinned(gid);
    }

    private String shortcutId(int gid) {
        return getString(R.string.shortcutPrefix) + gid;
    }

    public LinkedHashMap<String, DrugVersion> getHistoryDrugs() {
        return historyDrugs;
    }

    public LinkedHashMap<String, DrugVersion> getHistory() {
        return history;
    }

    /**
     * The code scanned last, or an empty string before any scan.
     */
    public String getBarcode() {
        String barcode = "";
        for (String code : history.keySet()) {
            barcode = code;
        }
        return barcode;
    }

    public void setShouldAskAboutCameraPermissions(boolean shouldAsk) {
        shouldAskAboutCameraPermissions = shouldAsk;
    }

    public boolean getShouldAskAboutCameraPermissions() {
        return shouldAskAboutCameraPermissions;
    }
}
