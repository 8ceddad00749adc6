/*
 * Shows a form for reporting a missing item, reads the item's type from the arguments (DRUG when
 * none is given), and starts a background SendNoItem task when the button is pressed. The task
 * posts name, e-mail and type through HttpUtils.postForm and then shows a toast with the result.
 * The name is checked on the main thread before any request is made, so an empty name never
 * reaches the server.
 */
package com.weldanor.libsendnoitem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.utils.HttpUtils;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reporting an item missing from the database: the user writes its name (and an e-mail address
 * for an answer) and sends it to the server.
 */
public class SendNoItemFragment extends BaseFragment {

    /**
     * Argument key of the reported item's NoItemTypes.
     */
    public static final String ITEM_TYPE = "ITEM_TYPE";

    /**
     * The address the report goes to, handed to startAsync on each send.
     */
    private static final String NO_ITEM_LINK = "http://api.drugprices.example/no_drug_post.php";
    /**
     * Used by postForm as both the connect and the read timeout, so each phase may take up to 15
     * s.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Stays DRUG unless the arguments carry an ITEM_TYPE. It is read when the button is clicked,
     * so it reflects what onCreateView found.
     */
    private NoItemTypes itemType = NoItemTypes.DRUG;

    /**
     * The bundle may carry ITEM_TYPE. A bundle without it, or a null bundle, leaves the default
     * type.
     */
    public static BaseFragment newInstance(Bundle bundle) {
        SendNoItemFragment fragment = new SendNoItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_item, container, false);

        // Both the arguments and the key are checked before the cast, so a missing key falls back
        // to the default instead of storing null.
        if (getArguments() != null && getArguments().getSerializable(ITEM_TYPE) != null) {
            itemType = (NoItemTypes) getArguments().getSerializable(ITEM_TYPE);
        }

        EditText newDrugName = view.findViewById(R.id.newDrugName);
        EditText newDrugEmail = view.findViewById(R.id.newDrugEmail);
        Button newDrugButton = view.findViewById(R.id.newDrugButton);
        // The fields are read when the button is clicked, not when the listener is set. Each click
        // that passes the check starts its own task.
        newDrugButton.setOnClickListener(v -> {
            // Trimming makes a name of only spaces count as empty: "  " becomes "", the
            // missing-name toast shows and nothing is sent.
            String name = newDrugName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(getActivity(), R.string.noDrugNameMissing, Toast.LENGTH_SHORT).show();
                return;
            }
            // The e-mail may be empty; it is still sent as an empty field.
            new SendNoItem(getActivity(), name, newDrugEmail.getText().toString().trim(), itemType)
                    .startAsync(NO_ITEM_LINK);
        });

        return view;
    }

    /**
     * Posts the report form-encoded (name, email, type), then tells the user whether it went.
     */
    private static class SendNoItem extends BaseTask<Boolean> {

        private final Context context;
        private final String name;
        private final String email;
        private final NoItemTypes type;

        SendNoItem(Context context, String name, String email, NoItemTypes type) {
            // The toast comes after the request, when the screen may be gone.
            this.context = context.getApplicationContext();
            this.name = name;
            this.email = email;
            this.type = type;
        }

        @Override
        public Boolean call() throws IOException {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("name", name);
            form.put("email", email);
            // The enum constant's name, e.g. "DRUG".
            form.put("type", type.name());
            // True only for a 2xx answer. An IOException from the connection propagates out of
            // call.
            return HttpUtils.postForm(getUrlString(), form, TIMEOUT_MS);
        }

        /**
         * result is null when the request failed.
         */
        @Override
        public void setDataAfterLoading(Boolean result) {
            int message = Boolean.TRUE.equals(result) ? R.string.noDrugSent : R.string.noDrugSendError;
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
