package com.weldanor.libbarcodereader.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.weldanor.libbarcodereader.BarcodeTracker;
import com.weldanor.libbarcodereader.GraphicOverlay;
import com.weldanor.libbarcodereader.R;
import com.weldanor.utils.db.model.DrugVersion;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Scanner screen: the camera preview with the detected code drawn over it, the rows of scanned
 * codes (a button and a favourite box each) and the info shown when the camera may not be used.
 * Detections reach onTap through ActivitySource on the camera's frame thread, so the methods they
 * call post their view changes to the main thread.
 */
public abstract class BarcodeCaptureFragment extends BaseFragment {

    private static final String TAG = "BarcodeCapture";

    /**
     * Identifies this screen's camera permission request in the result.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * The rows of the layout, in order: the n-th scanned code goes to the n-th row.
     */
    protected List<Button> historyButton = new ArrayList<>();
    protected List<RelativeLayout> historyLayouts = new ArrayList<>();
    protected List<CheckBox> favCheckbox = new ArrayList<>();

    /**
     * Scanned codes, oldest first, each with its drug version or null when no drug matched. Kept
     * with the fragment, so it outlives the view while the screen waits in the back stack.
     */
    protected LinkedHashMap<String, DrugVersion> drugsHistory = new LinkedHashMap<>();

    protected GraphicOverlay mGraphicOverlay;
    protected View notCameraPermissionsLayout;

    private SurfaceView preview;
    private View drugNotFoundInfo;
    private CameraSource cameraSource;

    /**
     * Builds the camera (if it may be used) and starts it; called each time the screen resumes.
     */
    protected abstract void prepareCamera();

    /**
     * A code was detected (tracked) or picked by hand. Returns whether it was handled.
     */
    public abstract boolean onTap(Barcode barcode, boolean tracked);

    /**
     * Shows a scanned code in its row: the drug version's name (or the code, when no drug
     * matched), its favourite state and whether it is the code scanned just now.
     */
    protected abstract void createButton(Button button, RelativeLayout buttonLay, CheckBox checkBox,
                                         DrugVersion drugVersion, String barcode, boolean isSelected,
                                         boolean checked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen adds its own menu items (typing a code in).
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode_capture, container, false);

        preview = view.findViewById(R.id.cameraPreview);
        mGraphicOverlay = view.findViewById(R.id.graphicOverlay);
        notCameraPermissionsLayout = view.findViewById(R.id.notCameraPermissionsLayout);
        drugNotFoundInfo = view.findViewById(R.id.drugNotFoundInfo);

        // A new view has new rows; the history itself is kept and redrawn on resume.
        historyButton.clear();
        historyLayouts.clear();
        favCheckbox.clear();
        ViewGroup rows = view.findViewById(R.id.historyRows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            RelativeLayout row = (RelativeLayout) rows.getChildAt(i);
            historyLayouts.add(row);
            historyButton.add(row.findViewById(R.id.historyButton));
            favCheckbox.add(row.findViewById(R.id.historyFav));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is for one screen at a time; prepareCamera builds it again on resume.
        releaseCameraSource();
    }

    /**
     * Builds the camera and its barcode detector, whose detections go to the overlay and to
     * ActivitySource's caller.
     */
    protected void createCameraSource(Context context, boolean autoFocus, GraphicOverlay graphicOverlay) {
        releaseCameraSource();
        BarcodeDetector detector = new BarcodeDetector.Builder(context).build();
        detector.setProcessor(new BarcodeTracker(graphicOverlay));
        cameraSource = new CameraSource.Builder(context, detector)
                .setAutoFocusEnabled(autoFocus)
                .build();
    }

    /**
     * Starts the camera built by createCameraSource into the preview.
     */
    protected void startCameraSource() {
        if (cameraSource != null && preview != null) {
            cameraSource.start(preview.getHolder());
        }
    }

    private void releaseCameraSource() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    protected void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
    }

    /**
     * Granted: the camera is prepared at once. Refused: the info with the allow button shows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareCamera();
        } else {
            Log.d(TAG, "camera permission refused");
            if (notCameraPermissionsLayout != null) {
                notCameraPermissionsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Says that no drug has the code scanned just now; its row, which shows the code, opens
     * sending it.
     */
    protected void showDrugNotFoundInfo() {
        setOnUiThread(drugNotFoundInfo, View.VISIBLE);
    }

    protected void hideWarning() {
        setOnUiThread(drugNotFoundInfo, View.GONE);
    }

    /**
     * Drops the code scanned first and hides the row left over at the end; the caller redraws
     * the remaining rows.
     */
    protected void removeOldestHistoryPosition() {
        Iterator<String> codes = drugsHistory.keySet().iterator();
        if (codes.hasNext()) {
            codes.next();
            codes.remove();
        }
        int leftOverRow = drugsHistory.size();
        if (leftOverRow < historyLayouts.size()) {
            setOnUiThread(historyLayouts.get(leftOverRow), View.GONE);
        }
    }

    private void setOnUiThread(View view, int visibility) {
        if (view != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> view.setVisibility(visibility));
        }
    }
}
