package com.draralia.drwidget.utils;

import android.app.Activity;
import android.content.Context;

import com.weldanor.utils.db.UpdateUtils;
import com.draralia.drwidget.db.InternalDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers for the network code (descriptions, bytes and text) and the pinned-shortcut marks.
 */
public class Util {

    /**
     * Fetches the description of the drug group gid in the background; proc gets the text on the
     * main thread, or an empty string when the request fails.
     */
    public static void getDrugDescrByDescrFromInternet(Context context, HttpTextProc proc, int gid) {
        HttpWorker.requestText(context, UpdateUtils.Application.getDescrFromInternetUrl(context, gid), proc);
    }

    /**
     * The servers send their text in UTF-8.
     */
    public static String mkString(Context context, byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the stream.
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
        return output.toByteArray();
    }

    /**
     * Tells whether the drug group gid is marked as pinned to the launcher. With toggle the mark
     * is flipped first, so the result is the state after the flip.
     */
    public static boolean togglePinned(Activity activity, int gid, boolean toggle) {
        InternalDBHelper helper = InternalDBHelper.getInstance(activity);

        if (toggle) {
            if (helper.checkIfIsPinned(gid)) {
                helper.removePinned(gid);
            } else {
                helper.putPinned(gid);
            }
        }

        // Read back rather than assumed, so a failed insert reports the gid as not pinned.
        return helper.checkIfIsPinned(gid);
    }
}
