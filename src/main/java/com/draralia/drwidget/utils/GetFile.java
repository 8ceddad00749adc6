/*
 * Downloads a PDF into the app's external downloads folder as a background task, showing a spinner
 * meanwhile. BaseTask drives the order: setUiBeforeLoading shows the dialog, call checks storage
 * and network and runs the download, then setDataAfterLoading dismisses the dialog and reacts. The
 * field responseType carries the outcome between these steps; call and the download set it, and
 * setDataAfterLoading turns it into a toast or a tracking event. A JSON reply in place of a PDF is
 * read as a status message and logged to Sentry.
 */
package com.draralia.drwidget.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.TrackingApplication;
import com.weldanor.utils.api.ApiTokenValues;
import com.weldanor.utils.api.ApiUtils;
import com.weldanor.utils.api.JsonUtils;
import com.draralia.drwidget.R;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class GetFile extends BaseTask<File> {

    private static final String RESP_TAG = "GET_FILE_RESP";
    private static final String URL_TAG = "GET_FILE_URL";

    private final Context context;
    private final String drugName;
    private ProgressDialog progressDialog;
    /**
     * Starts as UNKNOWN_ERROR_TOKEN, so any path that sets nothing else, such as a reply that is
     * neither PDF nor JSON or unwritable storage, ends in handleUnknownError.
     */
    private ApiTokenValues responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;

    public GetFile(Context context, String drugName) {
        this.context = context;
        this.drugName = drugName;
    }

    /**
     * Runs before call; the dialog created here must exist, because setDataAfterLoading dismisses
     * it unconditionally.
     */
    @Override
    public void setUiBeforeLoading() {
        super.setUiBeforeLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(context.getString(R.string.wait));
        progressDialog.setMessage(context.getString(R.string.getting_pdf));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public File call() {
        // Unwritable storage returns null without changing responseType, so after loading the user
        // also gets the unknown-error toast besides this one.
        if(!isExternalStorageWritable()) {
            // call() runs on a worker thread, so the toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.cant_write_external_storage), Toast.LENGTH_SHORT).show());

            return null;
        }

        // No network is recorded as its own outcome, so setDataAfterLoading shows the
        // no-connection message.
        if (!com.weldanor.utils.Utils.isNetworkAvailable(context)) {
            responseType = ApiTokenValues.NO_INTERNET_CONNECTION;

            return null;
        }

        String urlString = getUrlString();

        return downloadPdfFileFromServer(urlString);
    }

    private boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Every download goes to the same ulotka.pdf in the app's external downloads folder, so a new
     * download overwrites the last; the file is returned only when a PDF was written.
     */
    private File downloadPdfFileFromServer(String urlString) {
        String leafletName = "ulotka";
        String fileName = String.format("%s.pdf", leafletName);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        String contentType = "";

        try {
            // The regex matches single backslashes, so a path such as a\b.pdf becomes a/b.pdf
            // before parsing.
            urlString = urlString.replaceAll("\\\\", "/");
            URL url = new URL(urlString);

            Log.d(URL_TAG, urlString);

            HttpURLConnection urlConnection;
            if(urlString.startsWith("https://")) {
                urlConnection = (HttpsURLConnection) url.openConnection();
            }
            else
                urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();
            // An HTTP error status makes getInputStream throw: FileNotFoundException, as for 404,
            // becomes SPECIAL_ERROR below, and other IOExceptions become SERVER_ERROR_TOKEN.
            InputStream input = urlConnection.getInputStream();

            Log.d(RESP_TAG, String.format("%d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));

            contentType = urlConnection.getContentType();
            // The content type must match exactly, so a type with parameters matches neither
            // branch; a null type throws here and the last handler records it as
            // UNKNOWN_ERROR_TOKEN.
            if (contentType.equals("application/pdf")){
                FileOutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                byte[] buffer = new byte[1024];
                int length;

                // Copies in 1 KB chunks and checks for cancellation between chunks; a cancel
                // closes the streams and the connection and returns null without setting a result
                // type.
                while ((length = input.read(buffer)) > 0) {
                    if(isCancelled()) {
                        output.close();
                        input.close();
                        urlConnection.disconnect();

                        return null;
                    }
                    output.write(buffer, 0, length);
                }

                output.close();
                input.close();

                responseType = ApiTokenValues.SUCCESS_TOKEN;
            } else if (contentType.equals("application/json")){
                StringBuilder sb = new StringBuilder();
                StringBuilder result = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                bufferedReader.close();

                sb.append(result.toString());

                String value = sb.toString();
                JSONObject jsonObject = new JSONObject(value);
                boolean isSuccess = (JsonUtils.getBoolean(context, urlString, jsonObject, ApiUtils.STATUS_RESP_FIELD));

                if (!isSuccess) {
                    String errorMessage = JsonUtils.getString(context, urlString, jsonObject, ApiUtils.MESSAGE_RESP_FIELD);
                    Log.d(RESP_TAG, errorMessage);

                    responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;
                    logSentryError(urlString, urlConnection, sb, contentType);

                    file = null;
                }
            }

            urlConnection.disconnect();

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();

            // Gets its own outcome, which setDataAfterLoading treats as a missing leaflet and
            // reports only as a tracking event.
            responseType = ApiTokenValues.SPECIAL_ERROR;

            logSentryError(urlString, fnfe, contentType);
            return null;
        } catch (UnknownHostException eHost) {
            eHost.printStackTrace();

            // An unknown host is recorded as UNAUTHORIZED_TOKEN, which setDataAfterLoading has no
            // branch for, so it shows the unknown-error toast.
            responseType = ApiTokenValues.UNAUTHORIZED_TOKEN;

            logSentryError(urlString, eHost, contentType);
            return null;
        } catch (IOException eIo) {
            eIo.printStackTrace();

            responseType = ApiTokenValues.SERVER_ERROR_TOKEN;

            logSentryError(urlString, eIo, contentType);
            return null;
        } catch (Exception e) {
            e.printStackTrace();

            responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;

            logSentryError(urlString, e, contentType);
            return null;
        }

        // Only a written PDF is handed on; any other reply leaves the file as it was.
        return responseType == ApiTokenValues.SUCCESS_TOKEN ? file : null;
    }

    /**
     * Runs after call with its result and maps responseType to feedback: SPECIAL_ERROR sends only
     * a tracking event, and only when drugName is set; SUCCESS_TOKEN does nothing; each other
     * outcome shows a toast.
     */
    @Override
    public void setDataAfterLoading(File file) {
        progressDialog.dismiss();

        if (responseType == ApiTokenValues.SPECIAL_ERROR) {

            if(drugName != null) {
                String sMessage = String.format("%s %s", drugName, context.getString(R.string.noLeafletInfo));
                TrackingApplication.trackerEvent("Ulotka", "Podgląd", sMessage);
            }
        }
        else if (responseType == ApiTokenValues.NO_INTERNET_CONNECTION)
            handleNoNetworkProblem();
        else if (responseType == ApiTokenValues.SERVER_ERROR_TOKEN)
            handleConnectionRefusedError();
        else if (responseType == ApiTokenValues.UNKNOWN_ERROR_TOKEN)
            handleUnknownError();
        else if (responseType == ApiTokenValues.SUCCESS_TOKEN);
        else
            handleUnknownError();
    }

    private void handleNoNetworkProblem() {
        Toast.makeText(context, context.getString(R.string.no_connection_no_patient_card), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same message as handleNoNetworkProblem.
     */
    private void handleConnectionRefusedError() {
        Toast.makeText(context, context.getString(R.string.no_connection_no_patient_card), Toast.LENGTH_SHORT).show();
    }

    private void handleUnknownError() {
        Toast.makeText(context, context.getString(R.string.unknown_error_not_no_patient_card), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports a caught exception with url, content type and the current result type, so callers
     * set responseType before calling it.
     */
    private void logSentryError(String urlString, Exception exception, String contentType) {
        HashMap<String, String> params = new HashMap<>();

        if(urlString != null)
            params.put("url", urlString);
        params.put("typ pliku", contentType);
        params.put("typ odpowiedzi", responseType.name());

        SentryUtils.logSentryHttpError(context, exception, "Dokumenty", "Błąd pobierania dokumentów", params);
    }

    /**
     * Reports a JSON failure reply with status code, message and body; an IOException from
     * getResponseCode propagates to the download's IOException handler.
     */
    private void logSentryError(String urlString, HttpURLConnection urlConnection, StringBuilder sb, String contentType) throws IOException {
        HashMap<String, String> params = new HashMap<>();

        if(urlString != null)
            params.put("url", urlString);
        params.put("Kod błędu", String.valueOf(urlConnection.getResponseCode()));
        params.put("Treść błędu", urlConnection.getResponseMessage());
        params.put("info", sb.toString());
        params.put("typ pliku", contentType);
        params.put("typ odpowiedzi", responseType.name());

        SentryUtils.logSentryHttpError(context, responseType.name(), "Dokumenty", "Błąd pobierania dokumentów", params);
    }
}
