/*
 * Extends the library's manual code-entry screen. Pressing search joins the digit fields into one
 * code, rejects it with a toast if it is shorter than 13 characters, and otherwise looks it up by
 * EAN in DB. A known drug opens DrugListFragment. An unknown code opens SendBarcodeFragment with
 * the code as drug name, together with any history passed in through the arguments.
 */
package com.draralia.drwidget.fragments.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.weldanor.utils.db.model.DrugVersion;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.draralia.drwidget.R;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.new_api.MainActivity;

import java.util.LinkedHashMap;

public class WriteBarcodeFragment extends com.weldanor.libbarcodereader.fragments.WriteBarcodeFragment
{
    public static WriteBarcodeFragment newInstance(Bundle bundle)
    {
        WriteBarcodeFragment fragment = new WriteBarcodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  super.onCreateView(inflater, container, savedInstanceState);

        // The search listener is installed here only when digitsFields is still empty at this
        // point.
        if(digitsFields.isEmpty())
        createSearchListener();

        return view;
    }

    @Override
    protected void createSearchListener()
    {
        search.setOnClickListener(view ->
        {
            // The Barcode object serves only as a holder for the joined text.
            Barcode barcode = new Barcode();

            MainActivity mainActivity = (MainActivity) getActivity();

            barcode.displayValue = "";

            for (TextView digitField : digitsFields)
            {
                // Fields are joined in list order. An empty field adds nothing, so a gap shortens
                // the code instead of leaving a blank.
                barcode.displayValue = barcode.displayValue.concat(String.valueOf(digitField.getText()));
            }

            // 13 is the length of an EAN-13 code. Only shorter input is rejected; for example, 14
            // digits go to the lookup as typed.
            if(barcode.displayValue.length() < 13)
            {
                Toast.makeText(getActivity(), R.string.toShortCode, Toast.LENGTH_SHORT).show();
            }
            else
            {
                DrugVersion drugVersion = DB.getInstance(getActivity()).getDrugVersionByEan(getActivity(), barcode.displayValue);


                if(drugVersion != null)
                {
                    Bundle bundle = new Bundle();

                    int gid = drugVersion.getDrug().getGid();
                    int vid = drugVersion.getVid();

                    bundle.putInt("GID_QUERY", gid);
                    bundle.putInt("VID_QUERY", vid);


                    DrugListFragment drugListFragment = DrugListFragment.newInstance(bundle);

                    if(mainActivity != null)
                    {
                        mainActivity.navigate(drugListFragment, NavigationLevel.SECOND);
                    }
                }
                else
                    {

                    // The typed code stands in the DRUG_NAME slot that the capture screen also
                    // fills with an unknown code.
                    Bundle bundle = new Bundle();
                    bundle.putString("DRUG_NAME", barcode.displayValue);

                    // The history is copied only when it is present and non-null;
                    // SendBarcodeFragment then forwards it with the report.
                    if(getArguments() != null && getArguments().containsKey("HistoryDrug"))
                    {
                        LinkedHashMap<String, DrugVersion> historyDrugs = (LinkedHashMap<String, DrugVersion>) getArguments().getSerializable("HistoryDrug");
                        if(historyDrugs != null)
                        {
                            bundle.putSerializable("HistoryDrug", historyDrugs);
                        }
                    }


                    SendBarcodeFragment sendBarcodeFragment = SendBarcodeFragment.newInstance(bundle);

                    if(mainActivity != null)
                    {
                        // Steps back from this entry screen before opening the send form in its
                        // place.
                        mainActivity.onBackPressed();
                        mainActivity.navigate(sendBarcodeFragment, NavigationLevel.SECOND);
                    }

                }
            }
        });
    }
}
