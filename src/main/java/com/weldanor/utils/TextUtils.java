package com.weldanor.utils;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers shared by the screens.
 */
public class TextUtils {

    /**
     * A numeric character reference, decimal ("&#243;") or hexadecimal ("&#xF3;").
     */
    private static final Pattern NUMERIC_REFERENCE = Pattern.compile("&#([xX]?)([0-9a-fA-F]+);");

    /**
     * Makes marked-up text safe to split on '#'. Descriptions use '#' as their field separator,
     * but their escaped text can hold numeric references such as "&#133;", whose '#' would cut a
     * field in two. Each reference becomes the character it stands for; the five characters that
     * are markup get their named reference instead, so the text still reads as it did.
     * For example, "a&#243;b &#60;c" becomes "aób &lt;c".
     */
    public static String escapeSigns(String text) {
        Matcher matcher = NUMERIC_REFERENCE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String replacement;
            try {
                int codePoint = Integer.parseInt(matcher.group(2), matcher.group(1).isEmpty() ? 10 : 16);
                replacement = markupSafe(codePoint);
            } catch (IllegalArgumentException e) {
                // Not a number in its base (e.g. "&#1a;") or not a code point: the reference
                // stays as it is.
                replacement = matcher.group();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String markupSafe(int codePoint) {
        switch (codePoint) {
            case '&':
                return "&amp;";
            case '<':
                return "&lt;";
            case '>':
                return "&gt;";
            case '"':
                return "&quot;";
            case '\'':
                return "&apos;";
            default:
                return new String(Character.toChars(codePoint));
        }
    }

    /**
     * The string resource in the given locale, whatever locale the activity runs in.
     */
    public static String getString(Activity activity, Locale locale, int resId) {
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        return activity.createConfigurationContext(configuration).getResources().getString(resId);
    }
}
