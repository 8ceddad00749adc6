package com.weldanor.utils.api;

import android.content.Context;

import com.weldanor.utils.SentryUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reads a field of a server's JSON reply; a missing or mistyped field is reported with the
 * request's URL and gives an empty value instead of an exception.
 */
public class JsonUtils {

    /**
     * Returns "" when the field cannot be read.
     */
    public static String getString(Context context, String url, JSONObject jsonObject, String field) {
        try {
            return jsonObject.getString(field);
        } catch (JSONException e) {
            report(context, url, jsonObject, field, e);
            return "";
        }
    }

    /**
     * Returns false when the field cannot be read.
     */
    public static boolean getBoolean(Context context, String url, JSONObject jsonObject, String field) {
        try {
            return jsonObject.getBoolean(field);
        } catch (JSONException e) {
            report(context, url, jsonObject, field, e);
            return false;
        }
    }

    private static void report(Context context, String url, JSONObject jsonObject, String field, JSONException e) {
        HashMap<String, String> params = new HashMap<>();
        if (url != null)
            params.put("url", url);
        params.put("pole", field);
        params.put("json", jsonObject.toString());
        SentryUtils.logSentryHttpError(context, e, "JSON", "Błąd odczytu odpowiedzi serwera", params);
    }
}
