/*
 * Stand-in for the PDF view of the PDF viewer library (com.github.mhiew:android-pdf-viewer),
 * whose native renderer cannot load under Robolectric. It takes the same chained configuration,
 * reads the file, checks that it is a PDF and counts its pages, then reports the count to the
 * onLoad listener; it draws a plain page placeholder instead of rendering.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    /**
     * A page object of the document: "/Type /Page", but not the "/Type /Pages" tree nodes.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Paint pagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pageCount = 0;
    private int currentPage = 0;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The pages of the loaded document, 0 before a document has loaded.
     */
    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0)
            return;

        // One page, A4-shaped, fitted to the view with a margin.
        float margin = 16;
        float width = getWidth() - 2 * margin;
        float height = Math.min(getHeight() - 2 * margin, width * 297 / 210);
        canvas.drawRect(margin, margin, margin + width, margin + height, pagePaint);
        canvas.drawRect(margin, margin, margin + width, margin + height, borderPaint);
        canvas.drawText(String.format("PDF %d / %d", currentPage + 1, pageCount), getWidth() / 2f, margin + height / 2, textPaint);
    }

    private void loadComplete(int pages, int defaultPage, OnLoadCompleteListener onLoad) {
        pageCount = pages;
        currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
        invalidate();
        if (onLoad != null)
            onLoad.loadComplete(pages);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 0;
        private OnLoadCompleteListener onLoad;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        /**
         * Loads the document at once. A file that cannot be read or is not a PDF is logged, and
         * the listener is not called, as the library reports such files to its error listener.
         */
        public void load() {
            String text;
            try {
                // ISO-8859-1 maps every byte to one char, so binary streams cannot break the scan.
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + file, e);
                return;
            }
            if (!text.startsWith("%PDF-")) {
                Log.e(TAG, "not a PDF: " + file);
                return;
            }

            int pages = 0;
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find())
                pages++;

            loadComplete(pages, defaultPage, onLoad);
        }
    }
}
