// Stands in for Google Play services' camera source (com.google.android.gms.vision.CameraSource),
// which is not served to this build, and for the device's camera, which does not exist here. A run
// or a test plays the part of the world in front of the lens: CameraSource.showCode("5909990...")
// hands the started camera one frame showing that code, which then travels as on a device:
// detector -> processor (the fragment's tracker) -> graphic on the overlay -> the tapped screen.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera feeding its frames to a detector on a frame thread of its own, as a device's does.
 */
public class CameraSource {

    /**
     * The camera's frame thread; one, like a device's, so frames are read in the order shown. A
     * daemon, so it cannot keep a finished run's process alive.
     */
    private static final ExecutorService FRAMES = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera-frames");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The camera started last and not stopped since; a device has one camera in use at a time.
     */
    private static volatile CameraSource running;

    private final BarcodeDetector detector;

    private CameraSource(BarcodeDetector detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final BarcodeDetector detector;

        public Builder(Context context, BarcodeDetector detector) {
            this.detector = detector;
        }

        /**
         * There is no lens to focus, so the setting changes nothing here.
         */
        public Builder setAutoFocusEnabled(boolean autoFocus) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }

    /**
     * Starts sending frames; the preview surface gets no picture, as there is no camera.
     */
    public CameraSource start(SurfaceHolder holder) {
        running = this;
        return this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    /**
     * Stops the camera and releases its detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * Shows displayValue to the running camera: one frame holding that code goes to its detector
     * on the frame thread. Returns once the frame was read (views the receiver changes through
     * the main thread are updated when the main looper runs), or false at once when no camera is
     * running.
     */
    public static boolean showCode(String displayValue) {
        CameraSource camera = running;
        if (camera == null) {
            return false;
        }
        try {
            FRAMES.submit(() -> camera.detector.receiveFrame(displayValue)).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } catch (ExecutionException e) {
            throw new IllegalStateException("reading the frame failed", e.getCause());
        }
        return true;
    }
}
