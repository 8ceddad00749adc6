/*
 * Runs an HTTPS GET in the background and delivers the body as text.
 */
package com.draralia.drwidget.utils;

import android.content.Context;

public class HttpWorker
{
	/* - Public static methods - */
	public static void requestText(final Context ctx, String url, final HttpTextProc proc)
	{ new HttpWorkerProc(ctx, new HttpBinaryProc() { public void onResult(byte[] bytes) {
		// A failed request arrives here as null and becomes an empty string.
		if (bytes == null) { proc.onResult(""); return; }
		proc.onResult(Util.mkString(ctx, bytes));
	} } ).execute(url); }
}
