package com.weldanor.libbarcodereader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * A detected code drawn over the camera preview: its value in a framed box near the bottom of the
 * overlay.
 */
public class BarcodeGraphic {

    private static final float TEXT_SIZE = 48f;
    private static final float PADDING = 16f;

    private final Barcode barcode;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarcodeGraphic(Barcode barcode) {
        this.barcode = barcode;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    public Barcode getBarcode() {
        return barcode;
    }

    /**
     * Draws into the overlay's canvas; width and height are the overlay's, as the canvas may be
     * larger than the view.
     */
    void draw(Canvas canvas, int width, int height) {
        String text = barcode.displayValue == null ? "" : barcode.displayValue;
        float centerX = width / 2f;
        float baseline = height - 2 * PADDING;
        float halfWidth = textPaint.measureText(text) / 2f + PADDING;
        canvas.drawRect(centerX - halfWidth, baseline - TEXT_SIZE - PADDING, centerX + halfWidth,
                baseline + PADDING, framePaint);
        canvas.drawText(text, centerX, baseline, textPaint);
    }
}
