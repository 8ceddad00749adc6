/*
 * Extends the library's send-barcode form so that its send button posts a report about a code
 * asynchronously through SendBarcode. The report gathers the optional name, the current date, the
 * image, the barcode held by MainActivity and, when passed in, the scan history.
 */
package com.draralia.drwidget.fragments.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldanor.libbarcodereader.SendBarcode;
import com.weldanor.utils.Utils;
import com.weldanor.utils.db.model.DrugVersion;
import com.draralia.drwidget.new_api.MainActivity;

import java.util.Date;
import java.util.LinkedHashMap;

public class SendBarcodeFragment extends com.weldanor.libbarcodereader.fragments.SendBarcodeFragment
{
    /**
     * The single endpoint used by both send paths below.
     */
    private static String SEND_BARCODE_LINK = "http://api.drugprices.example/ean_post.php";



    public static SendBarcodeFragment newInstance(Bundle bundle)
    {
        SendBarcodeFragment fragment = new SendBarcodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        send.setOnClickListener(v ->
        {
            // Falls back to the fixed placeholder when the optional name field is empty or has no
            // text.
            String drugOptionalNameString = "bd";
            if(drugOptionalName.getText() != null && drugOptionalName.getText().length() > 0)
            {
                drugOptionalNameString = drugOptionalName.getText().toString();
            }

            String date = Utils.STANDARD_DATE_FORMAT.format(new Date(System.currentTimeMillis()));

            // The image stays null when the caller put no bytes under IMAGE_BYTE.
            byte[] image = null;
            if(getArguments() != null && getArguments().containsKey(BarcodeCaptureFragment.IMAGE_BYTE))
            {
                image = getArguments().getByteArray(BarcodeCaptureFragment.IMAGE_BYTE);
            }

            // The code comes from MainActivity rather than from the arguments, so the host must be
            // MainActivity.
            String barcode = ((MainActivity)getActivity()).getBarcode();

            // History is forwarded only when the caller put it under HistoryDrug. Both paths post
            // to the same endpoint and differ only in that map.
            if(getArguments() != null && getArguments().containsKey("HistoryDrug"))
            {
                LinkedHashMap<String, DrugVersion> history = (LinkedHashMap<String, DrugVersion>) getArguments().getSerializable("HistoryDrug");
                SendBarcode sendBarcode = new SendBarcode(getActivity(), drugName, drugOptionalNameString, date,
                        image, barcode, history);

                sendBarcode.startAsync(SEND_BARCODE_LINK);
            }
            else
            {
                SendBarcode sendBarcode = new SendBarcode(getActivity(), drugName, drugOptionalNameString, date,
                        image, barcode);

                sendBarcode.startAsync(SEND_BARCODE_LINK);
            }
        });

        return view;
    }

}
