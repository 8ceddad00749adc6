package com.weldanor.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions and the colours used to mark a drug's indication.
 */
public class GraphicUtils {

    /**
     * dp to whole pixels, with the system display metrics, so no context is needed.
     */
    public static int dpToPxInt(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * sp to whole pixels, with the system display metrics; sp also follows the font scale.
     */
    public static int spToPxInt(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * The colour resource for an indication id (xp.id). An id without a colour of its own, such
     * as 0 for a version with no indication, gets the default one.
     */
    public static int getIndicatorColor(int indicationId) {
        switch (indicationId) {
            case 1:
                return R.color.indicator_1_color;
            case 2:
                return R.color.indicator_2_color;
            case 3:
                return R.color.indicator_3_color;
            case 4:
                return R.color.indicator_4_color;
            case 5:
                return R.color.indicator_5_color;
            default:
                return R.color.indicator_default_color;
        }
    }
}
