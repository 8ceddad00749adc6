package com.weldanor.utils.user_interface.enums;

import com.weldanor.utils.R;

/**
 * Payment levels of a drug's price, named by the labels the prices carry (xs.name), each with the
 * colour its label is shown in.
 */
public enum PaymentsLevel {
    FULL_LEVEL("100%", R.color.a_100_color),
    FIFTY_LEVEL("50%", R.color.a_50_color),
    THIRTY_LEVEL("30%", R.color.a_30_color),
    R_LEVEL("R", R.color.a_R_color),
    B_LEVEL("B", R.color.a_B_color),
    S_LEVEL("S", R.color.a_S_color),
    C_LEVEL("C", R.color.a_C_color),
    CHB_LEVEL("CHB", R.color.a_chb_color);

    private final String name;
    private final int colorId;

    PaymentsLevel(String name, int colorId) {
        this.name = name;
        this.colorId = colorId;
    }

    /**
     * The level whose label equals the given one. An unknown or null label is read as full
     * payment, the level a price has when it names no refund.
     */
    public static PaymentsLevel getPaymentLevelByName(String name) {
        for (PaymentsLevel level : values()) {
            if (level.name.equals(name)) {
                return level;
            }
        }
        return FULL_LEVEL;
    }

    /**
     * The label, e.g. "50%" or "CHB".
     */
    public String getName() {
        return name;
    }

    /**
     * A colour resource id, for setBackgroundResource or ContextCompat.getColor.
     */
    public int getColorId() {
        return colorId;
    }
}
