package com.draralia.drwidget.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import androidx.core.content.ContextCompat;

import com.weldanor.utils.GraphicUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.WebViewLollipopFixed;

/**
 * A web view that displays justified text.
 */
public class JustifyTextView extends WebViewLollipopFixed {

    /**
     * The text color, stored in the format: R,G,B,Alpha (0-255), so it can be
     * directly injected in CSS without any conversion.
     */
    private String textColor;

    private String text;

    private int textSize = 20;

    private int paddingLeft = 0;

    private int paddingRight = 0;

    private int paddingTop = 0;

    private int paddingBottom = 0;

    private int backgroundColor = 0;
    private boolean isBold = false;

    /**
     * Instantiates a new instance of this class.
     *
     * @param context the context in which it will be displayed
     * @param attrs   the attributes in the XML file used to describe it
     */
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textColor = "0,0,0,255";
        text = "";

        setWebChromeClient(new WebChromeClient() {
        });
    }

    /**
     * Set the text to display.
     *
     * @param text the text to display
     */
    public void setText(String text) {
        this.text = text;
        reloadData();
    }

    /**
     * Reloads the view from the {@linkplain #text current text}, with the
     * current text settings.
     */
    private void reloadData() {
        // 	UTF encoding
        getSettings().setDefaultTextEncodingName("utf-8");

        // Enable Zoom out
        getSettings().setLoadWithOverviewMode(true);
        // Wide viewport and overview mode make the page load zoomed out to fit the view width.
        getSettings().setUseWideViewPort(true);

        /* html code to format the text*/
        String _bold = "";
        if(isBold) _bold = "font-weight:bold;";
        // Escapes each '<' that is followed by another '<' before any '>'. For example, "a < b
        // <i>c</i>" becomes "a &lt; b <i>c</i>". The result is stored back into text, and running
        // it again changes nothing, so repeated reloads are harmless. text must not be null.
        text = text.replaceAll("(<)([^>]*<)","&lt;$2");
        // textSize is in sp. The text zoom percentage is three times its pixel value: if 20sp
        // converts to 40px, the zoom is 120%.
        int normalSize = GraphicUtils.spToPxInt(textSize);
        // The margin values follow the CSS shorthand order top, right, bottom, left, which is why
        // the paddings are passed in that order.
        String data = String.format(Utils.PL,
                "<html>"
                        + "<body style='"
                        + "text-align:justify;"
                        + "color:rgba("
                        + this.textColor
                        + ");" +_bold
                        + "margin: %dpx %dpx %dpx %dpx;"
                        + "'"
                        + ">%s</body></html>",
                this.paddingTop,this.paddingRight,this.paddingBottom,this.paddingLeft, this.text);


        getSettings().setTextZoom(normalSize*3); // this should change the size of text

        loadData(data, "text/html; charset=utf-8", "utf-8");
        // This calls the superclass directly, because the override below calls reloadData, which
        // would call itself again.
        super.setBackgroundColor(backgroundColor);
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /**
     * Change the text color, with a color defined in resources.
     *
     * @param context the current context
     * @param color   the resource id of the color to use
     */
    public void setTextColor(Context context, int color) {

        // The color's channels, whatever its alpha. For example, 0xFF336699 becomes
        // "51,102,153,255".
        int c = ContextCompat.getColor(context, color);
        //Alpha, RED, GREEN, BLUE
        int a = Color.alpha(c);
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);

        textColor = String.format(Utils.PL, "%d,%d,%d,%d", r, g, b, a);
        reloadData();
    }

    /**
     * The color is stored so that every later reloadData applies it again.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        reloadData();
    }

    /**
     * Change the font size of the displayed text
     *
     * @param textSize the text size in points
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        reloadData();
    }

    /**
     * Set the amount of padding used around the text.
     * All parameters should be in DP.
     *
     * @param top     the padding on the top side of the view
     * @param right   the padding on the right side of the view
     * @param bottom  the padding on the bottom side of the view
     * @param left    the padding on the left side of the view
     */
    public void setPaddings(int top, int right, int bottom, int left){
        // Paddings are converted from dp to px once here. reloadData writes the px values into the
        // CSS margin.
        paddingLeft = GraphicUtils.dpToPxInt(left);
        paddingRight = GraphicUtils.dpToPxInt(right);
        paddingBottom = GraphicUtils.dpToPxInt(bottom);
        paddingTop = GraphicUtils.dpToPxInt(top);
        reloadData();
    }


}
