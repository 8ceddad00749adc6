package com.weldanor.libprescription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The prescription button of a drug's screens. Prescriptions are written in a separate app, so the
 * button sends that app an intent naming the drug; when no installed app takes it, a dialog offers
 * to get the app.
 */
public class MakePrescription {

    /**
     * The prescription app's action: start a prescription for the drug group (and version) in the
     * extras.
     */
    public static final String ACTION_MAKE_PRESCRIPTION = "com.weldanor.prescription.action.MAKE_PRESCRIPTION";
    public static final String EXTRA_GID = "com.weldanor.prescription.extra.GID";
    public static final String EXTRA_VID = "com.weldanor.prescription.extra.VID";

    /**
     * The prescription app's package in the app store.
     */
    public static final String PRESCRIPTION_APP_PACKAGE = "com.weldanor.prescription";

    /**
     * Makes the button and its description send the prescription app the drug group gid.
     */
    public static void navigateToRecipesView(ImageView button, TextView descr, Activity activity, int gid) {
        bind(button, descr, activity, prescriptionIntent(gid));
    }

    /**
     * Makes the button and its description send the prescription app the drug group gid and its
     * version vid.
     */
    public static void navigateToRecipesView(ImageView button, TextView descr, Activity activity, int gid, int vid) {
        bind(button, descr, activity, prescriptionIntent(gid).putExtra(EXTRA_VID, vid));
    }

    private static Intent prescriptionIntent(int gid) {
        return new Intent(ACTION_MAKE_PRESCRIPTION).putExtra(EXTRA_GID, gid);
    }

    private static void bind(ImageView button, TextView descr, Activity activity, Intent intent) {
        View.OnClickListener listener = v -> {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                showDownloadDialog(activity);
            }
        };
        button.setOnClickListener(listener);
        descr.setOnClickListener(listener);
    }

    private static void showDownloadDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_biala_wystaw_recepte_117_88)
                .setTitle(R.string.prescriptionAppTitle)
                .setMessage(R.string.prescriptionAppMissing)
                .setPositiveButton(R.string.prescriptionAppDownload, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + PRESCRIPTION_APP_PACKAGE))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
