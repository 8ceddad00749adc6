package com.weldanor.utils;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

/**
 * Helpers for putting text into text views.
 */
public class EditTextUtils {

    /**
     * Shows simple HTML (e.g. "&lt;b&gt;200 mg&lt;/b&gt;") as styled text.
     */
    public static void setTextFormHtml(TextView textView, String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
