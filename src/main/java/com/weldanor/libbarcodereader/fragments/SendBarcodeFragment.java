package com.weldanor.libbarcodereader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldanor.libbarcodereader.R;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

/**
 * Sending a code no drug matched: shows the code (the DRUG_NAME argument), takes an optional drug
 * name from the user and offers the send button, whose action a subclass sets.
 */
public class SendBarcodeFragment extends BaseFragment {

    private static final String DRUG_NAME = "DRUG_NAME";

    protected Button send;
    protected EditText drugOptionalName;

    /**
     * The code to send, as the screen was opened with it; null without arguments.
     */
    protected String drugName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_barcode, container, false);
        send = view.findViewById(R.id.sendCode);
        drugOptionalName = view.findViewById(R.id.drugOptionalName);

        if (getArguments() != null) {
            drugName = getArguments().getString(DRUG_NAME);
        }
        TextView sentCode = view.findViewById(R.id.sentCode);
        sentCode.setText(drugName);

        return view;
    }
}
