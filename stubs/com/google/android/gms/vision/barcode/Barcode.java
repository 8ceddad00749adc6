// Stands in for Google Play services' vision Barcode (com.google.android.gms.vision.barcode.Barcode),
// which is not served to this build. Only the member the code reads is kept: the decoded value.
package com.google.android.gms.vision.barcode;

/**
 * One code found in a camera frame or typed by hand.
 */
public class Barcode {

    /**
     * The code as text, e.g. the 13 digits of an EAN.
     */
    public String displayValue;

    public Barcode() {
    }
}
