package com.weldanor.utils.user_interface.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.weldanor.utils.R;

/**
 * Opening what other programs show: a drug's summary of product characteristics (ChPL) in the
 * ChPL app, and the attachment describing a drug programme.
 */
public class NavigationUtils {

    /**
     * The ChPL app's action: show the characteristics of the drug named in the extra.
     */
    public static final String ACTION_SHOW_CHPL = "com.weldanor.chpl.action.SHOW_DRUG";
    public static final String EXTRA_DRUG_NAME = "com.weldanor.chpl.extra.DRUG_NAME";

    /**
     * The ChPL app's package in the app store.
     */
    public static final String CHPL_APP_PACKAGE = "com.weldanor.chpl";

    /**
     * Where the drug programmes' attachments are published, one PDF each, named by the
     * attachment's designation (e.g. B.12).
     */
    public static final String ATTACHMENTS_URL = "http://api.drugprices.example/zalaczniki/";

    /**
     * Sends the ChPL app the drug's name. Returns false, sending nothing, when no installed app
     * takes the intent.
     */
    public static boolean navigateToChplWithSelectedDrugName(Activity activity, String name) {
        Intent intent = new Intent(ACTION_SHOW_CHPL).putExtra(EXTRA_DRUG_NAME, name);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Offers to get the ChPL app from the app store.
     */
    public static void displayDownloadChplDialog(AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chplAppTitle)
                .setMessage(R.string.chplAppMissing)
                .setPositiveButton(R.string.chplAppDownload, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + CHPL_APP_PACKAGE))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Opens the attachment of a drug programme price. For such a price xDescr starts with the
     * attachment's designation in the reimbursement list, e.g. "B.12." (the button reads
     * "Załącznik B.12."), whose PDF is opened in a viewer or browser.
     */
    public static void getAtachment(Context context, String xDescr) {
        String designation = xDescr.trim().split("\\s+")[0];
        // "B.12." and "B.12" name one attachment; the file name has no closing dot.
        if (designation.endsWith(".")) {
            designation = designation.substring(0, designation.length() - 1);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ATTACHMENTS_URL + Uri.encode(designation) + ".pdf"));
        // A view's context need not be an activity, and only an activity starts one in its task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
