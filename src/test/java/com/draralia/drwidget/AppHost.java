package com.draralia.drwidget;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.new_api.MainActivity;
import com.draralia.drwidget.stubs.ContentServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host as a device has it, for the tests and the start: mounted external storage with free
 * space, a camera with autofocus, the content servers' stand-in; and the app's singletons, which
 * outlive a test in Robolectric's sandbox, dropped so that each test starts from the shipped
 * database.
 */
public final class AppHost {

    private static ContentServers servers;

    private AppHost() {
    }

    /** Storage, camera and a fresh start of the app's state; call before starting MainActivity. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 80000, 80000);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Object dataBase = read(null, "com.weldanor.utils.db.embeded.DataBase", "instance");
        if (dataBase != null && read(dataBase, "com.weldanor.utils.db.embeded.DataBase", "db") != null) {
            ((SQLiteDatabase) read(dataBase, "com.weldanor.utils.db.embeded.DataBase", "db")).close();
        }
        Object favourites = read(null, "com.draralia.drwidget.db.InternalDBHelper", "sInstance");
        if (favourites != null) {
            ((InternalDBHelper) favourites).close();
        }
        for (String[] field : new String[][]{
                {"com.draralia.drwidget.db.DB", "instance"},
                {"com.weldanor.utils.db.embeded.DB", "instance"},
                {"com.weldanor.utils.db.embeded.DataBase", "instance"},
                {"com.draralia.drwidget.db.InternalDBHelper", "sInstance"},
                {"com.draralia.drwidget.entity.DetailedFilter", "instance"},
                {"com.weldanor.libbarcodereader.ActivitySource", "caller"}}) {
            clearStatic(field[0], field[1]);
        }
    }

    private static Field declared(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /** The field of owner, or the static field when owner is null. */
    private static Object read(Object owner, String className, String fieldName) {
        try {
            return declared(className, fieldName).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            declared(className, fieldName).set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the content servers' stand-in, or leaves it running. */
    public static ContentServers startServers() throws IOException {
        if (servers == null) {
            servers = ContentServers.start();
        }
        return servers;
    }

    /** Stops the content servers' stand-in, as when they cannot be reached. */
    public static void stopServers() {
        if (servers != null) {
            servers.stop();
            servers = null;
        }
    }

    public static MainActivity startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until condition holds, letting background loads finish; fails after 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper a few times over, so that queued work and quick background loads end. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what the click queued. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Taps the drug group's row on the search list and waits for its versions; returns their list. */
    public static ListView openGroup(MainActivity activity, int gid) {
        ListView groups = activity.findViewById(R.id.listViewGroups);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (((DrugGroup) groups.getAdapter().getItem(i)).getId() == gid) {
                click(groups.getAdapter().getView(i, null, groups).findViewById(R.id.llRow));
                waitUntil(() -> {
                    ListView versions = activity.findViewById(R.id.listViewDrugs);
                    return versions != null && versions.getAdapter() != null && versions.getAdapter().getCount() > 0;
                });
                return activity.findViewById(R.id.listViewDrugs);
            }
        }
        throw new AssertionError("no group " + gid + " on the list");
    }

    /**
     * The rows the open screen's group list shows, as the user sees them: rows the adapter hides
     * are left out, and with headers a row that starts a section reads "header: name".
     */
    public static List<String> shownGroups(MainActivity activity, boolean headers) {
        ListView list = activity.getActiveFragment().getView().findViewById(R.id.listViewGroups);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.llRow).getVisibility() == View.VISIBLE) {
                String name = ((TextView) row.findViewById(R.id.groupName)).getText().toString();
                TextView header = row.findViewById(R.id.sectionName);
                rows.add(headers && header.getVisibility() == View.VISIBLE ? header.getText() + ": " + name : name);
            }
        }
        return rows;
    }

    /**
     * Runs the action (typing, the reset item, an INN tap) and waits until the open screen's group
     * list is refilled, which its filter does on a worker thread.
     */
    public static void refill(MainActivity activity, Runnable action) {
        ListView list = activity.getActiveFragment().getView().findViewById(R.id.listViewGroups);
        boolean[] changed = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        list.getAdapter().registerDataSetObserver(observer);
        try {
            action.run();
            waitUntil(() -> changed[0]);
        } finally {
            list.getAdapter().unregisterDataSetObserver(observer);
        }
    }

    /** Types text into the search box of the screen's menu, as a user types it, and waits for the list. */
    public static void search(MainActivity activity, String text) {
        settle();
        SearchView box = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.svSearch).getActionView();
        refill(activity, () -> box.setQuery(text, false));
    }

    /** Submits text in the search box, as a user presses search, and waits for the list. */
    public static void submit(MainActivity activity, String text) {
        settle();
        SearchView box = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.svSearch).getActionView();
        refill(activity, () -> box.setQuery(text, true));
    }

    /** Taps a round button of the open screen's filter panel where a finger meets it: its check box. */
    public static void tapFilter(MainActivity activity, int id) {
        click(activity.getActiveFragment().getView().findViewById(id).findViewById(R.id.cbText));
    }
}
