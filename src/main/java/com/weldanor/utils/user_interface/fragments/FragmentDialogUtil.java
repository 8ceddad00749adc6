package com.weldanor.utils.user_interface.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldanor.utils.R;

/**
 * Builds and shows the app's alert dialogs.
 */
public class FragmentDialogUtil {

    /**
     * Wraps the builder's dialog in a DialogFragment, so the fragment manager shows it and takes
     * it down with the activity. Show it with DialogFragment.show(manager, tag).
     */
    public static DialogFragment convertAlertDialog(AlertDialog.Builder builder) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    /**
     * An information with a title and a single OK button that closes it. gravity places the
     * message's text, e.g. Gravity.CENTER; imageRes, when set, is the dialog's icon. context must
     * be an activity.
     */
    public static void showOneAnswerInfoDialogWithTitle(Context context, String title, String message, Integer imageRes, int gravity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss());
        if (imageRes != null)
            builder.setIcon(imageRes);

        showWithMessageGravity(builder.create(), gravity);
    }

    /**
     * Tells that a permission the app needs was refused. onOk, when set, also gets the OK click;
     * the dialog closes either way. context must be an activity.
     */
    public static void showPermissionsInfoDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    if (onOk != null)
                        onOk.onClick(dialog, which);
                    dialog.dismiss();
                });

        builder.create().show();
    }

    /**
     * The message view exists only once the dialog is shown, so its gravity is set then.
     */
    private static void showWithMessageGravity(AlertDialog dialog, int gravity) {
        dialog.setOnShowListener(shown -> {
            TextView messageView = ((AlertDialog) shown).findViewById(android.R.id.message);
            if (messageView != null)
                messageView.setGravity(gravity);
        });
        dialog.show();
    }

    /**
     * Shows the dialog of the builder it was given. Public with no arguments, as the fragment
     * manager needs to recreate it.
     */
    public static class AlertDialogFragment extends DialogFragment {
        private AlertDialog.Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated after its activity was rebuilt has lost the builder, and with
            // it the dialog's content and listeners, so it closes.
            if (builder == null)
                dismissAllowingStateLoss();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (builder == null)
                return super.onCreateDialog(savedInstanceState);
            return builder.create();
        }
    }
}
