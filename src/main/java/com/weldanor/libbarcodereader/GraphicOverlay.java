package com.weldanor.libbarcodereader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view over the camera preview drawing the codes in view. Graphics are added on the
 * camera's frame thread and drawn on the main thread, so the list is guarded.
 */
public class GraphicOverlay extends View {

    private final List<BarcodeGraphic> graphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(BarcodeGraphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * The graphic added first of those in view, or null when no code is in view.
     */
    public BarcodeGraphic getFirstGraphic() {
        synchronized (graphics) {
            return graphics.isEmpty() ? null : graphics.get(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (BarcodeGraphic graphic : graphics) {
                graphic.draw(canvas, getWidth(), getHeight());
            }
        }
    }
}
