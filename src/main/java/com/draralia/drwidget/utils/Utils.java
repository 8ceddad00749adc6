package com.draralia.drwidget.utils;

import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.DrugVersion;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a version's warnings. Availability is kept among the warnings (table w) under the ids AV,
 * NA, TN and BR; this class tells it apart from the other warnings and picks its icon and colours.
 */
public class Utils {

    /**
     * The availability warnings: w id, availability key, and the description, which is also the
     * warning's name in table w. The query hands the names over joined by commas and in no fixed
     * order, so the names themselves mark which ones are availability and must not change apart
     * from these.
     */
    private static final String[][] AVAILABILITY = {
            {"AV", "available", "Lek dostępny w aptekach"},
            {"NA", "unavailable", "Lek niedostępny w obrocie"},
            {"TN", "tunavailable", "Lek czasowo niedostępny"},
            {"BR", "none", "Brak danych o dostępności leku"},
    };

    /**
     * An availability icon and the two backgrounds behind the icon and behind the text.
     */
    public static class AvailibilityBundle {
        public final int iconRes;
        public final int iconBgRes;
        public final int textBgRes;

        AvailibilityBundle(int iconRes, int iconBgRes, int textBgRes) {
            this.iconRes = iconRes;
            this.iconBgRes = iconBgRes;
            this.textBgRes = textBgRes;
        }
    }

    /**
     * The version's warning texts without the availability ones. A version whose warns column is
     * empty has no warnings, even though the query then joins every warning name.
     */
    public static String[] drugWarnsDescriptionsButAvailability(DrugVersion drugVersion) {
        if (StringUtils.isBlank(drugVersion.getWarnsIds()) || drugVersion.getWarns() == null) {
            return new String[0];
        }
        List<String> warns = new ArrayList<>();
        for (String warn : drugVersion.getWarns().split(",")) {
            if (!isAvailabilityDescription(warn.trim())) {
                warns.add(warn.trim());
            }
        }
        return warns.toArray(new String[0]);
    }

    /**
     * The key and description of the version's availability, from the first availability id in
     * its warns, e.g. {"available", "Lek dostępny w aptekach"}; null when it has none.
     */
    public static String[] drugAvailableKeyWithDescription(DrugVersion drugVersion) {
        if (StringUtils.isBlank(drugVersion.getWarnsIds())) {
            return null;
        }
        for (String id : drugVersion.getWarnsIds().split(",")) {
            for (String[] availability : AVAILABILITY) {
                if (availability[0].equals(id.trim())) {
                    return new String[]{availability[1], availability[2]};
                }
            }
        }
        return null;
    }

    /**
     * The icon and colours for an availability key. A null or unknown key means nothing is known
     * about availability and looks like "none"; "none_lz" is the hospital-only case.
     */
    public static AvailibilityBundle getColorResource(String avKey) {
        if ("available".equals(avKey)) {
            return new AvailibilityBundle(R.drawable.available,
                    R.color.availability_available_icon_bg, R.color.availability_available_text_bg);
        } else if ("unavailable".equals(avKey)) {
            return new AvailibilityBundle(R.drawable.unavailable,
                    R.color.availability_unavailable_icon_bg, R.color.availability_unavailable_text_bg);
        } else if ("tunavailable".equals(avKey)) {
            return new AvailibilityBundle(R.drawable.tunavailable,
                    R.color.availability_tunavailable_icon_bg, R.color.availability_tunavailable_text_bg);
        } else if ("none_lz".equals(avKey)) {
            return new AvailibilityBundle(R.drawable.nonelz,
                    R.color.availability_nonelz_icon_bg, R.color.availability_nonelz_text_bg);
        }
        return new AvailibilityBundle(R.drawable.none,
                R.color.availability_none_icon_bg, R.color.availability_none_text_bg);
    }

    private static boolean isAvailabilityDescription(String warn) {
        for (String[] availability : AVAILABILITY) {
            if (availability[2].equals(warn)) {
                return true;
            }
        }
        return false;
    }
}
