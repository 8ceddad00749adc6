/*
 * Extends the about-section screen with a download of drug description data. A tap on the download
 * button shows a confirmation dialog, and on "yes" a GetDescrAsyncTask starts on the description
 * update URL if the network is available. A granted result for permission request 1 starts the
 * same task directly; a refusal shows a permissions dialog. The last started task is kept in proc
 * so that onDestroy can cancel it. The fragment registers itself as navigate and unknown-button
 * listener, and callback pushes fragments it receives at the second navigation level.
 */
package com.draralia.drwidget.fragments;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.weldanor.libdrwidgetseries.fragments.AboutSectionFragment;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.db.UpdateUtils;
import com.weldanor.utils.db.embeded.UpdateService;
import com.weldanor.utils.updateDbWithReminders.UpdateActivity;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;
import com.draralia.drwidget.R;
import com.draralia.drwidget.new_api.GetDescrAsyncTask;
import com.draralia.drwidget.utils.DescrUtil;

public class InfoFragment extends AboutSectionFragment implements UpdateService.Callback<BaseFragment> {
    /**
     * Tag under which the confirmation dialog is added to the activity's fragment manager.
     */
    private static final String ASK_FOR_UPDATE_TAG = "ASK_FOR_UPDATE_TAG";
    /**
     * Last description task started. It is null until the first start and is replaced by each new
     * start.
     */
    private GetDescrAsyncTask proc = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment acts as both listeners of the parent about-section screen.
        this.setOnNavigateListener(this);
        this.setOnUnknownButtonListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity activity = (NavigateActivity) getActivity();
        if (activity != null) {
            activity.showNavigationAsArrow(false);
            NavigationLevel currentLevel = activity.getCurrentLevel(false);
            // Outside the FIRST_BACKABLE level, the activity is asked to hide invisible sections
            // of level SECOND.
            if (currentLevel != NavigationLevel.FIRST_BACKABLE) {
                activity.hideInvisibleSections(NavigationLevel.SECOND);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download button is handled here; every other click goes to the parent class.
        if (v.getId() == R.id.downloadButton) {
            downloadDescrAction();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the permission request tied to the description download; a grant starts
            // the download when online and shows a toast otherwise.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        proc = new GetDescrAsyncTask(new DescrUtil(getActivity()), (NavigateActivity) getActivity());
                        proc.execute(UpdateUtils.Application.getUpdateDescrUrl(getActivity()));
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    FragmentDialogUtil.showPermissionsInfoDialog(getActivity(), getString(com.weldanor.utils.R.string.noPermissionsToUpdateDescrDbText), null);
                }
                break;
            }
            default:
                // Other request codes are left to the parent class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void callback(BaseFragment fragment) {
        // Fragments handed back through the update callback open at the second navigation level.
        getActivityBase().navigate(fragment, NavigationLevel.SECOND);
    }

    private void downloadDescrAction() {
        // The network is checked before the dialog opens and again on confirmation, since the
        // connection can drop while the dialog is open.
        if (Utils.isNetworkAvailable(getActivity())) {
            DialogFragment fragment = FragmentDialogUtil.convertAlertDialog(new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.getDescriptionAlertTitle)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(R.string.getDescriptionsAlertText)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        if (Utils.isNetworkAvailable(getActivity())) {
                            proc = new GetDescrAsyncTask(new DescrUtil(getActivity()), (NavigateActivity) getActivity());
                            proc.execute(UpdateUtils.Application.getUpdateDescrUrl(getActivity()));

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                        }
                        // The "yes" answer is tracked whether or not the download actually
                        // started.
                        TrackingApplication.trackerEvent("Alert", "Descr_update_question", getString(R.string.yes));
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        TrackingApplication.trackerEvent("Alert", "Descr_update_question", getString(R.string.no));
                        dialog.dismiss();
                    }));
            // Shown only while the fragment is attached, because the fragment manager comes from
            // the activity.
            if (getActivity() != null)
                fragment.show(getActivity().getSupportFragmentManager(), InfoFragment.ASK_FOR_UPDATE_TAG);
        } else {
            Toast.makeText(getActivity(), "Brak połączenia z internetem !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers production or test description data; the choice is saved through
     * UpdateActivity.setDbTestDb before the download starts.
     */
    private void askTestDescrDb() {
        if (Utils.isNetworkAvailable(getActivity())) {
            FragmentDialogUtil.convertAlertDialog(new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.getDescriptionAlertTitle)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(getString(R.string.whichVersionOfDescr))
                    .setPositiveButton(getString(R.string.prod), (dialog, which) -> {
                        dialog.dismiss();
                        UpdateActivity.setDbTestDb(getActivity(), false, "");
                        proc = new GetDescrAsyncTask(new DescrUtil(getActivity()), (NavigateActivity) getActivity());
                        proc.execute(UpdateUtils.Application.getUpdateDescrUrl(getActivity()));

                    })
                    .setNegativeButton(getString(R.string.test), (dialog, which) -> {
                        dialog.dismiss();
                        UpdateActivity.setDbTestDb(getActivity(), true, "");
                        proc = new GetDescrAsyncTask(new DescrUtil(getActivity()), (NavigateActivity) getActivity());
                        proc.execute(UpdateUtils.Application.getUpdateDescrUrl(getActivity()));

                    })).show(getActivity().getSupportFragmentManager(), "AAAAAAA");
        } else {
            Toast.makeText(getActivity(), getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task that is pending or running is cancelled with interruption, so it does not outlive
        // the fragment.
        if (isDescrDownloadRunning()) {
            proc.cancel(true);
        }
    }

    private boolean isDescrDownloadRunning() {
        // Any status other than FINISHED counts as running, which includes a task that is still
        // pending.
        return proc != null && proc.getStatus() != AsyncTask.Status.FINISHED;
    }
}
