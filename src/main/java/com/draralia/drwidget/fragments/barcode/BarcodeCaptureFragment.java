/*
 * Extends the library's barcode capture screen with this app's drug lookup. Each scanned code is
 * looked up by EAN in DB, added to the shared drugsHistory map and mirrored into MainActivity's
 * history maps. Every history entry is drawn into the row at the same index of historyButton,
 * historyLayouts and favCheckbox. Tapping a row opens DrugListFragment for a known drug, or
 * SendBarcodeFragment for a code with no drug. prepareCamera starts the camera only once camera
 * permission is granted; otherwise MainActivity's ask-about-permissions flag decides whether the
 * no-permission layout is shown.
 */
package com.draralia.drwidget.fragments.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.weldanor.libbarcodereader.ActivitySource;
import com.weldanor.libbarcodereader.BarcodeGraphic;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.Utils;
import com.weldanor.utils.db.model.DrugVersion;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;
import com.draralia.drwidget.R;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.db.InternalDBHelper;
import com.draralia.drwidget.fragments.DrugListFragment;
import com.draralia.drwidget.new_api.MainActivity;

import java.util.Map;

public class BarcodeCaptureFragment extends com.weldanor.libbarcodereader.fragments.BarcodeCaptureFragment
{
    private static final String TAG = "Barcode-reader";

    /**
     * Upper bound on the size of drugsHistory. onTap calls removeOldestHistoryPosition once
     * whenever a new scan pushes the size above this bound.
     */
    private static final int MAX_HISTORY_POSITIONS_POLPHARMA = 1;

    /**
     * Argument key for the scanned image bytes; SendBarcodeFragment reads the image back from its
     * arguments under this same key.
     */
    static final String IMAGE_BYTE = "ImageByte";

    private DB db;

    private byte[] image;
    View scrollView;
    View sectionView;


    /**
     * The bundle becomes the fragment's arguments, so the platform keeps it when the fragment is
     * recreated.
     */
    public static BarcodeCaptureFragment newInstance(Bundle bundle)
    {
        BarcodeCaptureFragment fragment = new BarcodeCaptureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        db = DB.getInstance(getActivity());

        // Points ActivitySource's static caller field at this fragment; it keeps that reference
        // until something assigns it again.
        ActivitySource.caller = this;
    }

    @Override
    public void onResume()
    {
        // The cast assumes the host is MainActivity. On phones the navigation icon is switched out
        // of its arrow form, while tablets leave it unchanged.
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null && !Utils.isTablet(mainActivity))
        {
            mainActivity.showNavigationAsArrow(false);
        }

        super.onResume();


        // Redraws every history row after resume, with i as the shared index into the button,
        // layout and checkbox lists, so those lists need at least as many elements as drugsHistory
        // has entries. No row is drawn as selected here. Favourite state is read again from
        // InternalDBHelper, and an entry with a null drug counts as not favourite.
        int i = 0;
        for (Map.Entry<String, DrugVersion> entry : drugsHistory.entrySet())
        {
            boolean checked = false;
            if(entry.getValue() != null)
            {
                checked = InternalDBHelper.getInstance(getActivity()).checkIfIsFav(entry.getValue().getDrug().getGid());
            }

            createButton(historyButton.get(i), historyLayouts.get(i), favCheckbox.get(i), entry.getValue(), entry.getKey(), false, checked);
            i++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        scrollView = inflater.inflate(R.layout.section_scroll, container, false);
        sectionView = inflater.inflate(R.layout.section, container, false);

        Button buttonAllowCameraPermissions = view.findViewById(R.id.buttonAllowCameraPermissions);
        // The ask flag is set before the request, so a later prepareCamera that still lacks
        // permission hides the no-permission layout instead of showing it.
        buttonAllowCameraPermissions.setOnClickListener(v ->
        {
            if(getActivity() != null)
            {
                ((MainActivity)getActivity()).setShouldAskAboutCameraPermissions(true);
            }
            requestCameraPermission();
        });

        final MainActivity activity = (MainActivity) getActivity();

        // One listener is shared by all history buttons. The clicked text is matched against each
        // entry's version name, or against the key when the entry has no drug, which mirrors the
        // text createButton sets. A code with no drug opens the send form; a match with a drug
        // closes the menu and opens DrugListFragment. If several entries match, the last one wins.
        final View.OnClickListener listener = v-> {

            DrugVersion drugVersion = null;
            String historyPos = null;
            String barcode = ((TextView)v).getText().toString();
            for (Map.Entry<String, DrugVersion> entry : drugsHistory.entrySet())
            {
                if(entry.getValue() != null && entry.getValue().getVersionName().equals(barcode))
                {
                    drugVersion = entry.getValue();
                    historyPos = entry.getKey();
                }
                else if(entry.getValue() == null && entry.getKey().equals(barcode))
                {
                    openSendingBarcodeView(barcode);
                }
            }

            if(historyPos != null && drugVersion != null)
            {
                if(activity != null)
                {
                    activity.closeMenu();
                }


                Bundle bundle = new Bundle();

                int gid = drugVersion.getDrug().getGid();
                int vid = drugVersion.getVid();

                // The group and version ids travel under the same query keys that
                // WriteBarcodeFragment uses for DrugListFragment.
                bundle.putInt("GID_QUERY", gid);
                bundle.putInt("VID_QUERY", vid);


                DrugListFragment drugListFragment = DrugListFragment.newInstance(bundle);

                if(activity != null)
                {
                    activity.navigate(drugListFragment, NavigationLevel.SECOND);
                }
            }
        };

        for (Button button : historyButton)
        {
            button.setOnClickListener(listener);
        }



        return view;
    }



    /**
     * Packs the arguments SendBarcodeFragment reads: the image under IMAGE_BYTE and the history
     * map under HistoryDrug, with the given code or name under DRUG_NAME.
     */
    private void openSendingBarcodeView(String drugName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("DRUG_NAME", drugName);
        bundle.putByteArray(IMAGE_BYTE, image);
        bundle.putSerializable("HistoryDrug", drugsHistory);

        SendBarcodeFragment sendBarcodeFragment = SendBarcodeFragment.newInstance(bundle);


        if(getActivity() != null)
        {
            ((NavigateActivity) getActivity()).navigate(sendBarcodeFragment, NavigationLevel.SECOND);
        }

    }


    @Override
    protected void prepareCamera()
    {
        // Autofocus counts as available only when an activity is attached and the system reports
        // the camera autofocus feature. Without it an info dialog is shown, but the camera still
        // starts if permission is granted.
        boolean isAutoFocus = false;

        if(getActivity() != null && getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS))
        {
            isAutoFocus = true;
        }

        if(!isAutoFocus)
        {
            FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(getActivity(),
                    getString(R.string.informationAboutNoAutofocusTitle),
                    getString(R.string.noAutofocusInfo),
                    null, Gravity.CENTER);
        }

        // With permission, the no-permission layout is hidden and the camera source is built and
        // then started. Without it, the layout is shown only while MainActivity's ask flag is
        // false, and hidden otherwise.
        if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            if(notCameraPermissionsLayout != null)
            {
                notCameraPermissionsLayout.setVisibility(View.GONE);
            }

            createCameraSource(getActivity(), isAutoFocus, mGraphicOverlay);

            startCameraSource();
        }
        else
        {
            if(!((MainActivity)getActivity()).getShouldAskAboutCameraPermissions() && notCameraPermissionsLayout != null)
            {
                notCameraPermissionsLayout.setVisibility(View.VISIBLE);
            }
            else if(notCameraPermissionsLayout != null)
            {
                notCameraPermissionsLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.detailed_search, menu);

        // Shows the manual code-entry item from the detailed_search menu; the two search controls
        // from the same menu are hidden below.
        MenuItem writeBarcode = menu.findItem(R.id.writeCode);
        writeBarcode.setVisible(true);

        writeBarcode.setOnMenuItemClickListener(menuItem -> {


            Bundle bundle = new Bundle();
            bundle.putSerializable("HistoryDrug", drugsHistory);

            WriteBarcodeFragment writeBarcodeFragment = WriteBarcodeFragment.newInstance(bundle);
            if(getActivity() != null)
            {
                ((NavigateActivity) getActivity()).navigate(writeBarcodeFragment, NavigationLevel.SECOND);
            }

            // Returning false leaves the click unconsumed, so the platform still runs its normal
            // options-item handling after this navigation.
            return false;
        });

        menu.findItem(R.id.resetSearchButt).setVisible(false);
        menu.findItem(R.id.svSearch).setVisible(false);
    }


    /**
     * Returns true only when a barcode was present and every step ran through. A repeat scan or a
     * code with no drug ends early with false.
     */
    @Override
    public boolean onTap(Barcode bc, boolean tracked)
    {
        BarcodeGraphic firstGraphic = mGraphicOverlay.getFirstGraphic();
        // The passed barcode takes precedence, and the overlay's first graphic is used only when
        // bc is null. For example, bc null with a graphic on screen gives that graphic's barcode;
        // both null leaves barcode null and logs that nothing was detected.
        com.google.android.gms.vision.barcode.Barcode barcode = firstGraphic == null ? bc : bc == null ? firstGraphic.getBarcode() : bc;

        if (firstGraphic == null && bc == null)
        {
            Log.d(TAG, "no barcode detected");
        }
        else if(barcode != null)
        {
            hideWarning();


            boolean isNewHistoryPosition = false;


            // Already scanned: only refresh the history buttons, highlighting this code
            if(drugsHistory.containsKey(barcode.displayValue))
            {
                int i = 0;
                for(Map.Entry<String, DrugVersion> entry : drugsHistory.entrySet())
                {
                    boolean isFav = false;
                    if(entry.getValue() != null)
                    {
                        isFav = InternalDBHelper.getInstance(getActivity()).checkIfIsFav(entry.getValue().getDrug().getGid());
                    }


                    if(entry.getKey().equals(barcode.displayValue))
                    {
                        createButton(historyButton.get(i), historyLayouts.get(i), favCheckbox.get(i), entry.getValue(), entry.getKey(), true, isFav);
                    }
                    else
                    {
                        createButton(historyButton.get(i), historyLayouts.get(i), favCheckbox.get(i), entry.getValue(), entry.getKey(), false, isFav);
                    }

                    i++;
                }
                return false;
            }


            Intent data = new Intent();
            data.putExtra("Barcode", barcode.displayValue);

            // The lookup happens before the history changes, so a code with no drug still gets an
            // entry whose value is null. Its row later shows the raw code.
            DrugVersion drugVersion = db.getDrugVersionByEan(getActivity(), barcode.displayValue);

            for(Map.Entry<String, DrugVersion> entry : drugsHistory.entrySet())
            {
                if(entry.getKey().equals(barcode.displayValue))
                {
                    return false;
                }
            }

            if (!drugsHistory.containsKey(barcode.displayValue))
            {
                // The pair is stored in three maps: this fragment's history plus MainActivity's
                // getHistoryDrugs and getHistory maps.
                drugsHistory.put(barcode.displayValue, drugVersion);
                MainActivity mainActivity = ((MainActivity)getActivity());
                if(mainActivity != null)
                {
                    mainActivity.getHistoryDrugs().put(barcode.displayValue, drugVersion);
                    mainActivity.getHistory().put(barcode.displayValue, drugVersion);
                }
                isNewHistoryPosition = true;

            }

                // With the limit at 1, a second distinct code brings the size to 2, which triggers
                // one removal.
                if(drugsHistory.size() > MAX_HISTORY_POSITIONS_POLPHARMA)
                {
                    removeOldestHistoryPosition();
                }


                // A code with no drug stays in the history and keeps its row; the not-found info
                // is shown as well.
                if (drugVersion == null)
                {
                    showDrugNotFoundInfo();
                }



                // Redraws all rows with only the just-scanned code highlighted. The tracking event
                // fires only for a new code, and only when the caller passes tracked.
                if (isNewHistoryPosition)
                {
                    int i = 0;
                    for (Map.Entry<String, DrugVersion> entry : drugsHistory.entrySet())
                    {
                        boolean isFav = false;
                        if(entry.getValue() != null)
                        {
                            isFav = InternalDBHelper.getInstance(getActivity()).checkIfIsFav(entry.getValue().getDrug().getGid());
                        }


                        if (entry.getKey().equals(barcode.displayValue))
                        {
                            createButton(historyButton.get(i), historyLayouts.get(i), favCheckbox.get(i), entry.getValue(), entry.getKey(), true, isFav);
                        }
                        else
                        {
                            createButton(historyButton.get(i), historyLayouts.get(i), favCheckbox.get(i), entry.getValue(), entry.getKey(), false, isFav);
                        }

                        i++;
                    }

                    if(tracked)
                    TrackingApplication.trackerEvent("Skanowanie", "EAN", barcode.displayValue);


                }

            // The result intent carries the code under Barcode plus the history, but it is set on
            // the activity only when a drug was found.
            data.putExtra("HistoryDrug", drugsHistory);


            if (drugVersion == null)
            {
                return false;
            }

            if(getActivity() != null)
            getActivity().setResult(Activity.RESULT_CANCELED, data);
        }
        else
        {
            Log.d(TAG, "barcode data is null");
        }

        return barcode != null;
    }

    /**
     * Posts the row update to the UI thread and does nothing when no activity is attached. A known
     * drug shows its version name and a live favourite box. A code with no drug shows the raw code
     * and hides the box with INVISIBLE, which keeps its layout space. Visibility, background and
     * text colour are applied again on every call, so a row reused for another entry looks the
     * same.
     */
    @Override
    protected void createButton(final Button button, final RelativeLayout buttonLay, final CheckBox checkBox, final DrugVersion drugVersion, final String barcode, final boolean isSelected, boolean checked)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(() ->
            {
                if (drugVersion != null)
                {
                    button.setText(drugVersion.getVersionName());
                    // The box may still hold the listener of the drug this row showed before,
                    // which would take this change as that drug's and drop its favourite.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(checked);

                    checkBox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                    {
                        // Favourites are keyed by the drug's group id, the same key checkIfIsFav
                        // reads, so all versions of one drug share one favourite state.
                        if(isChecked)
                        {
                            InternalDBHelper.getInstance(getContext()).putFav(drugVersion.getDrug().getGid(), 1);

                        }
                        else
                        {
                            InternalDBHelper.getInstance(getContext()).removeFav(drugVersion.getDrug().getGid(), 1);

                        }

                    });

                    checkBox.setVisibility(View.VISIBLE);
                }
                else
                    {
                    button.setText(barcode);
                    checkBox.setVisibility(View.INVISIBLE);
                }

                buttonLay.setVisibility(View.VISIBLE);


                buttonLay.setBackgroundResource(R.drawable.history_button_bg);

                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
            });
        }
    }
}
