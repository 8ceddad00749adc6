package com.weldanor.libbarcodereader;

import com.weldanor.libbarcodereader.fragments.BarcodeCaptureFragment;

/**
 * Where detections go: the detector's processor knows no screen, so the scanner screen puts itself
 * here when it is created and each detected code reaches its onTap.
 */
public class ActivitySource {

    /**
     * The scanner screen created last. Written on the main thread, read on the camera's frame
     * thread, hence volatile.
     */
    public static volatile BarcodeCaptureFragment caller;
}
