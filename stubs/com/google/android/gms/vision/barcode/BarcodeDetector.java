// Stands in for Google Play services' barcode detector
// (com.google.android.gms.vision.barcode.BarcodeDetector), which is not served to this build. A
// device's detector decodes camera frames; here the "frame" the camera stand-in hands over is the
// code itself, so detecting is making the Barcode and passing it to the processor.
package com.google.android.gms.vision.barcode;

import android.content.Context;

/**
 * Turns frames into barcodes and hands each one to its processor, on the camera's frame thread.
 */
public class BarcodeDetector {

    /**
     * Receives what the detector found, on the camera's frame thread.
     */
    public interface Processor {
        void receiveDetections(Barcode barcode);

        void release();
    }

    private Processor processor;

    private BarcodeDetector() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }

    public void setProcessor(Processor processor) {
        this.processor = processor;
    }

    /**
     * Reads one frame that shows displayValue.
     */
    public void receiveFrame(String displayValue) {
        Processor target = processor;
        if (target != null) {
            Barcode barcode = new Barcode();
            barcode.displayValue = displayValue;
            target.receiveDetections(barcode);
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
