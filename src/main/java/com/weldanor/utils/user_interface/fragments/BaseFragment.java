package com.weldanor.utils.user_interface.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A screen of a NavigateActivity. Each time its view is made, it loads its data in the
 * background: doInBackground runs on a worker thread, then onPostExecute gets the result on the
 * main thread, provided the view still exists.
 */
public class BaseFragment extends Fragment {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The id of the navigation bar button that opened this screen, or null.
     */
    private Integer tabId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LOADER.execute(() -> {
            Object result = doInBackground();
            MAIN.post(() -> {
                if (isAdded() && getView() != null) {
                    onPostExecute(result);
                }
            });
        });
    }

    /**
     * Loads the screen's data off the main thread; the default loads nothing.
     */
    protected Object doInBackground() {
        return null;
    }

    /**
     * Shows what doInBackground returned; runs on the main thread once the view exists.
     */
    protected void onPostExecute(Object result) {
    }

    @Override
    public void onPause() {
        hideProgress();
        super.onPause();
    }

    public NavigateActivity getActivityBase() {
        return (NavigateActivity) getActivity();
    }

    /**
     * The level on top of the activity's navigation, or null when there is none.
     */
    public NavigationLevel getCurrentLevel(boolean executePending) {
        NavigateActivity activity = getActivityBase();
        return activity == null ? null : activity.getCurrentLevel(executePending);
    }

    public void setTabId(Integer tabId) {
        this.tabId = tabId;
    }

    public Integer getTabId() {
        return tabId;
    }

    /**
     * Called on the screen that back has just returned to.
     */
    public void onBackPressed() {
    }

    public void showProgress() {
        if (getActivityBase() != null) {
            getActivityBase().setProgressVisible(true);
        }
    }

    public void hideProgress() {
        if (getActivityBase() != null) {
            getActivityBase().setProgressVisible(false);
        }
    }

    /**
     * Asks for adverts matching the activity's drug. There is no advert service here, so the
     * request is only logged.
     */
    public void reloadAdvert() {
        NavigateActivity activity = getActivityBase();
        Log.d("ADVERT", "reload for " + (activity == null ? null : activity.getDrugForAdvert()));
    }
}
