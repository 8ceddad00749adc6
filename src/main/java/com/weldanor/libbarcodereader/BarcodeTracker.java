package com.weldanor.libbarcodereader;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.weldanor.libbarcodereader.fragments.BarcodeCaptureFragment;

/**
 * The detector's processor: shows a detected code on the overlay in place of the previous one and
 * passes it to the scanner screen in ActivitySource. Runs on the camera's frame thread.
 */
public class BarcodeTracker implements BarcodeDetector.Processor {

    private final GraphicOverlay overlay;

    public BarcodeTracker(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void receiveDetections(Barcode barcode) {
        if (overlay != null) {
            overlay.clear();
            overlay.add(new BarcodeGraphic(barcode));
        }
        BarcodeCaptureFragment caller = ActivitySource.caller;
        if (caller != null) {
            // A camera detection is one the screen reports as a scan (tracked).
            caller.onTap(barcode, true);
        }
    }

    @Override
    public void release() {
        if (overlay != null) {
            overlay.clear();
        }
    }
}
