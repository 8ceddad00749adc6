package com.weldanor.libbarcodereader.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldanor.libbarcodereader.R;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Typing a code in: one field per digit of an EAN-13 code and a search button. The fields are
 * collected once the view exists (onViewCreated), after a subclass's onCreateView has set up the
 * search with createSearchListener; the listener reads them when the button is pressed.
 */
public abstract class WriteBarcodeFragment extends BaseFragment {

    /**
     * The digit fields, left to right; filled while the view exists, empty otherwise.
     */
    protected List<EditText> digitsFields = new ArrayList<>();
    protected Button search;

    /**
     * Sets what the search button does with the typed digits.
     */
    protected abstract void createSearchListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.write_barcode, container, false);
        search = view.findViewById(R.id.searchCode);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup row = view.findViewById(R.id.digitsRow);
        for (int i = 0; i < row.getChildCount(); i++) {
            digitsFields.add((EditText) row.getChildAt(i));
        }
        // A typed digit moves on to the next field, so the code is typed in one go.
        for (int i = 0; i < digitsFields.size() - 1; i++) {
            EditText next = digitsFields.get(i + 1);
            digitsFields.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        next.requestFocus();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view brings its own fields.
        digitsFields.clear();
    }
}
