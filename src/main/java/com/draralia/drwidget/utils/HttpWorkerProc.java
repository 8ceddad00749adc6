/*
 * Performs one HTTPS GET per execute call on a background thread, and passes the body bytes, or
 * null, to the HttpBinaryProc on the main thread.
 */
package com.draralia.drwidget.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.weldanor.utils.SentryUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

final class HttpWorkerProc extends AsyncTask<String, Void, Binary>
{
	/* - Ctor - */
	HttpWorkerProc(Context ctx, HttpBinaryProc proc)
	{ weakContext = new WeakReference<>(ctx); this.proc = proc; }
	
    /* - Async task - */
	@Override protected Binary doInBackground(String... strings) {
	    // Only the first URL argument is used.
	    String url = strings[0];
        Log.d("HTTP_WORKER_URL", url);

        HttpsURLConnection urlConnection = null;
        byte[] result = null;
        try {
            // The cast needs an https URL; a plain http one throws ClassCastException, which the
            // catch below treats like any other failure.
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            Log.i("HTTP_WORKER_RESP", urlConnection.getResponseMessage());

            // Replies other than 200 leave result null without logging an error.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream input = urlConnection.getInputStream();
                result = Util.read(input);
                input.close();
            }

        } catch (Exception e) {
            Log.e("http", "error", e);

            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            SentryUtils.logSentryHttpError(weakContext.get(), e, "Pobieranie", "Błąd pobierania z internetu.", params);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        // A Binary is returned even when it wraps null, so onPostExecute can read its field
        // without a null check.
        return new Binary(result);
    }
	
	@Override protected void onPostExecute(Binary result)
	{ proc.onResult(result.data); }
	
	/* - Private fields - */
	private final HttpBinaryProc proc;
	/**
	 * Held weakly so a pending task does not keep the context alive; get() may return null by the
	 * time an error is reported.
	 */
	private WeakReference<Context> weakContext;
}
