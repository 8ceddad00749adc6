package com.draralia.drwidget.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldanor.utils.user_interface.SettingsActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.interfaces.Navigable;
import com.draralia.drwidget.R;
import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.fragments.InfoFragment;
import com.draralia.drwidget.fragments.NewRegistrationsFragment;
import com.draralia.drwidget.fragments.barcode.BarcodeCaptureFragment;
import com.draralia.drwidget.fragments.details_fragments.DrugSectionsFragment;

/**
 * A bar of navigation buttons. The disabled button marks the current tab, and at most one button
 * is disabled at a time.
 */
public class NavigationBarView extends LinearLayout implements View.OnClickListener {

    private static final String SELECTED_BUTTON_KEY = "selectedButton";
    private static final String PARENT = "parent";

    /**
     * The context is kept so the settings button can start SettingsActivity.
     */
    private final Context context;
    private Navigable navigateListener = null;

    private View selected = null;

    private Button bFavourites;
    private Button scanCode;
    private Button bSettings;
    private Button bInfo;
    private Button bSearch;
    private Button bQuit;
    private Button newRegistrations;


    /**
     * Instantiates a new instance of this class
     *
     * @param context the context in which it will be displayed
     */
    public NavigationBarView(Context context) {
        super(context);
        this.context = context;
        inflate(context);
    }

    /**
     * Instantiates a new instance of this class
     *
     * @param context the context in which it will be displayed
     * @param attrs   the attributes in the XML file used to describe it
     */
    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context);
    }

    /**
     * Instantiates a new instance of this class
     *
     * @param context  the context in which it will be displayed
     * @param attrs    the attributes in the XML file used to describe it
     * @param defStyle the default style attribute
     */
    public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context);
    }


    /**
     * Sets the listener to react on the navigation of the view
     *
     * @param navigateListener a listener that will handle the navigation
     */
    public void setNavigateListener(Navigable navigateListener) {
        this.navigateListener = navigateListener;
    }

    private void inflate(Context context) {
        // Inflates the XML layout.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.navigation_bar, this);
        }

        // As soon as all graphical components are arranged, the reference to
        // those can be saved.
        this.bFavourites = (Button) findViewById(R.id.bFavourities);
        this.bSearch = (Button) findViewById(R.id.bSearch);
        this.newRegistrations = (Button) findViewById(R.id.newRegisters);
        this.scanCode = (Button) findViewById(R.id.scanCode);
        this.bSettings = (Button) findViewById(R.id.bSettings);
        this.bInfo = (Button) findViewById(R.id.bInfo);
        this.bQuit = (Button) findViewById(R.id.bQuit);


        //if there is no camera
        final PackageManager pm = context.getPackageManager();
        // The scan button is hidden on devices without any camera. A GONE button cannot be
        // clicked, even though it still gets a listener below.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            scanCode.setVisibility(View.GONE);

        // Adds the parent object as the Button's click listener.
        this.bFavourites.setOnClickListener(this);
        this.bSearch.setOnClickListener(this);
        this.newRegistrations.setOnClickListener(this);
        this.scanCode.setOnClickListener(this);
        this.bSettings.setOnClickListener(this);
        this.bInfo.setOnClickListener(this);
        this.bQuit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every button is enabled first, and the clicked one is disabled at the end. This applies
        // to settings and quit too, even though they open no fragment.
        resetNavigationBar();
        selected = v;
        BaseFragment fragment;

        if (v == bFavourites) {
            // A Fragment will be used to represent this new screen.
            fragment = new DrugSectionsFragment();


        } else if (v == bSearch) {
            fragment = DrugListFragment.newInstance(new Bundle());
        } else if (v == newRegistrations) {
            fragment = new NewRegistrationsFragment();
        } else if (v == scanCode) {
            fragment = BarcodeCaptureFragment.newInstance(new Bundle());
        }else if (v == bSettings) {
            // Settings opens a separate activity, so no fragment is navigated to.
            fragment = null;
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } else if (v == bInfo) {
            fragment = new InfoFragment();
        } else if (v == bQuit) {
            fragment = null;
            // Quit acts only when the listener is an Activity. It sets RESULT_CANCELED and then
            // finishes this activity and the ones below it with the same affinity.
            if (navigateListener instanceof Activity) {
                ((Activity) navigateListener).setResult(Activity.RESULT_CANCELED);
                ((Activity) navigateListener).finishAffinity();
            }
        } else {
            // If you reach here, then the button does not exist
            throw new IllegalArgumentException("Invalid Button reference");
        }

        // Any button not handled above throws before this point, so fragment is null only for
        // settings and quit.
        if (fragment != null) {
            // The tab id is the button's view id, so selectTab can find the button again later.
            fragment.setTabId(v.getId());
            navigate(fragment);
        }
        // This must come after navigate, because navigate calls selectButton(null), which enables
        // every button again.
        v.setEnabled(false);
    }

    private void navigate(BaseFragment fragment) {
        // Without a listener, nothing is navigated and the selection is left as it is.
        if (navigateListener != null) {
            navigateListener.navigate(fragment, NavigationLevel.FIRST, true);
            selectButton(null); // clear old selections
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the parent instance state.
        Parcelable parent = super.onSaveInstanceState();

        // Creates a new Bundle to hold the id of the selected button and a
        // reference to the parent instance state.
        Bundle bundle = new Bundle();
        if (selected != null) {
            // The id is stored only when a button is selected. On restore, a missing id reads as
            // -1, meaning no selection.
            bundle.putInt(SELECTED_BUTTON_KEY, selected.getId());
        }
        bundle.putParcelable(PARENT, parent);

        // Returns this bundle to the android framework for serialization.
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // Checks if the state object is a Bundle
        if (state instanceof Bundle) {

            // A state that is not a Bundle is ignored completely, including the superclass state.
            Bundle bundle = (Bundle) state;
            // Release the state and retrieve the reference of this view's state
            // from the parent
            // class. It will be the Bundle returned in the previous method.
            super.onRestoreInstanceState(bundle.getParcelable(PARENT));

            int selectedViewId = bundle.getInt(SELECTED_BUTTON_KEY, -1);
            // If no view with that id exists, findViewById returns null and nothing is selected.
            View toSelect = selectedViewId == -1 ? null : findViewById(selectedViewId);

            selectButton(toSelect);
        }
    }


    /**
     * Keeps the invariant that at most one button is disabled. Passing null leaves every button
     * enabled.
     */
    private void selectButton(View toSelect) {
        resetNavigationBar(); // clear old selections
        selected = toSelect;
        if (selected != null) selected.setEnabled(false);
    }

    private void resetNavigationBar() {
        bFavourites.setEnabled(true);
        bSearch.setEnabled(true);
        scanCode.setEnabled(true);
        bSettings.setEnabled(true);
        bInfo.setEnabled(true);
        bQuit.setEnabled(true);
        newRegistrations.setEnabled(true);
    }

    /**
     * tabId must be the id of a view inside this bar, because the result of findViewById is used
     * without a check. A null tabId only enables every button.
     */
    public void selectTab(Integer tabId) {
        this.resetNavigationBar(); // set all to enabled
        // now disable the right one:
        if (tabId != null) {
            this.findViewById(tabId).setEnabled(false);
        }
    }
}
