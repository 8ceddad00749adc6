package com.weldanor.libdrwidgetseries.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldanor.libdrwidgetseries.R;
import com.weldanor.utils.db.embeded.UpdateService;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

/**
 * The about screen: the app's name and version, a short note and the button that downloads the
 * drug descriptions. The section handles no button itself: each click goes to the
 * unknown-button listener, which a subclass is free to be.
 */
public class AboutSectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes screens to show next; kept for the app, as this section opens none of its own.
     */
    private UpdateService.Callback<BaseFragment> onNavigateListener;
    private View.OnClickListener onUnknownButtonListener;

    public void setOnNavigateListener(UpdateService.Callback<BaseFragment> onNavigateListener) {
        this.onNavigateListener = onNavigateListener;
    }

    public void setOnUnknownButtonListener(View.OnClickListener onUnknownButtonListener) {
        this.onUnknownButtonListener = onUnknownButtonListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_section, container, false);

        ((TextView) view.findViewById(R.id.aboutAppName)).setText(requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()));
        ((TextView) view.findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version, getVersionName()));
        view.findViewById(R.id.downloadButton).setOnClickListener(this);

        return view;
    }

    private String getVersionName() {
        try {
            return requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ABOUT", "version", e);
            return "";
        }
    }

    /**
     * Hands the click to the unknown-button listener. A subclass that is its own listener calls
     * this for ids it does not handle; handing the click back to it would call this again without
     * end, so then the click stops here.
     */
    @Override
    public void onClick(View v) {
        if (onUnknownButtonListener != null && onUnknownButtonListener != this) {
            onUnknownButtonListener.onClick(v);
        }
    }
}
