package com.draralia.drwidget.new_api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.draralia.drwidget.R;
import com.draralia.drwidget.utils.DescrUtil;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads the descriptions database from the URL given to execute() into lxdb_widget_temp in
 * the app's external files dir, then tells DescrUtil whether it succeeded: DescrUtil puts the
 * file in place of the old database or deletes it.
 */
public class GetDescrAsyncTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "GET_DESCR";
    /**
     * The name DescrUtil.onResult looks for.
     */
    private static final String TEMP_FILE_NAME = "lxdb_widget_temp";

    private final DescrUtil descrUtil;
    /**
     * The external files dir, taken up front, as the task may outlive the activity.
     */
    private final File directory;
    /**
     * Held weakly so a finished screen can be collected while the download runs.
     */
    private final WeakReference<NavigateActivity> weakActivity;
    private final Context appContext;

    public GetDescrAsyncTask(DescrUtil descrUtil, NavigateActivity activity) {
        this.descrUtil = descrUtil;
        this.weakActivity = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.directory = activity.getExternalFilesDir(null);
    }

    @Override
    protected void onPreExecute() {
        NavigateActivity activity = weakActivity.get();
        if (activity != null) {
            activity.setProgressVisible(true);
            Toast.makeText(activity, activity.getString(R.string.descr_download_started), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        String url = urls[0];
        Log.d(TAG, url);

        File file = new File(directory, TEMP_FILE_NAME);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, connection.getResponseCode() + " " + connection.getResponseMessage());
                return false;
            }

            try (InputStream input = connection.getInputStream();
                 OutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    // A cancelled download stops here; onCancelled removes the partial file.
                    if (isCancelled())
                        return false;
                    output.write(buffer, 0, length);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "download", e);

            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            SentryUtils.logSentryHttpError(appContext, e, "Pobieranie opisów", "Błąd pobierania bazy opisów leków.", params);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        descrUtil.onResult(ok);

        NavigateActivity activity = weakActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.setProgressVisible(false);
            Toast.makeText(activity, activity.getString(ok ? R.string.descr_download_done : R.string.descr_download_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The screen that started the download is going away, so only the partial file is removed.
     */
    @Override
    protected void onCancelled(Boolean ok) {
        descrUtil.onResult(false);

        NavigateActivity activity = weakActivity.get();
        if (activity != null)
            activity.setProgressVisible(false);
    }
}
