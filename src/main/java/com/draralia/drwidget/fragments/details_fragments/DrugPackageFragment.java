/*
 * Shows a drug package picture for one drug id. newInstance stores the id in the argument bundle,
 * and onCreateView binds the image and text views and wires a prescription button for that id.
 * doInBackground fetches a JSON array over HTTPS from a URL built from the id, and onPostExecute
 * decodes the first element's Base64 "src" field into a bitmap or shows a text message instead.
 * doInBackground writes urlString and context, which onPostExecute reads, and onPostExecute needs
 * the views bound in onCreateView. Request and decoding failures are logged and sent through
 * SentryUtils with the URL, status code and message.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldanor.libprescription.MakePrescription;
import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.api.JsonUtils;
import com.weldanor.utils.db.UpdateUtils;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugPackageFragment extends BaseFragment{

    /**
     * Keys under which newInstance stores its arguments; GID is read back in both onCreateView and
     * doInBackground.
     */
    private static final String GNAME = "GNAME";
    private static final String GID = "GID";
    /**
     * Log tag shared by every request failure logged in doInBackground.
     */
    private static final String GET_IMAGE_TAG = "GET_IMAGE_TAG";
    /**
     * Kept so onPostExecute can pass it to Utils.hideKeyboard after the fragment is built.
     */
    private View view;
    /**
     * Filled lazily in doInBackground from getActivity() and reused in onPostExecute.
     */
    private Context context;
    /**
     * Written by doInBackground before the request and read again in onPostExecute, so JsonUtils
     * gets the same URL that was fetched.
     */
    private String urlString;
    private ImageView packageImage;
    private TextView packageText;

    public DrugPackageFragment() {
    }

    /**
     * The gid chosen here decides both the prescription target and the image URL.
     */
    public static DrugPackageFragment newInstance(int gid, String gname) {
        DrugPackageFragment fragment = new DrugPackageFragment();
        Bundle args = new Bundle();
        args.putInt(GID, gid);
        args.putString(GNAME, gname);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is only built on small tablets, where the shared detailed_search menu is
        // inflated and then trimmed to hide its search and calendar actions.
        if(Utils.isSmallTablet(getActivity())){
            inflater.inflate(R.menu.detailed_search, menu);

            // Each item is null-checked so a menu resource without that id does not throw.
            MenuItem noDrugButt = menu.findItem(R.id.noDrugButt);
            if(noDrugButt != null){
                noDrugButt.setVisible(false);
            }

            MenuItem calendarButt = menu.findItem(R.id.calendarButt);
            if(calendarButt != null){
                calendarButt.setVisible(false);
            }

            MenuItem resetSearchButt = menu.findItem(R.id.resetSearchButt);
            if(resetSearchButt != null){
                resetSearchButt.setVisible(false);
            }

            MenuItem svSearch = menu.findItem(R.id.svSearch);
            if(svSearch != null){
                svSearch.setVisible(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.drug_package, container, false);
        packageText = view.findViewById(R.id.package_text);
        packageImage = view.findViewById(R.id.package_image);

        ImageView makePrescriptionButton = view.findViewById(R.id.makePrescription);
        TextView makePrescriptionDescr = view.findViewById(R.id.makePrescriptionDescr);

        // Without arguments the prescription button is left unwired.
        Bundle args = getArguments();
        if (args != null) {
            int gid = args.getInt(GID);
            MakePrescription.navigateToRecipesView(makePrescriptionButton, makePrescriptionDescr, getActivity(), gid);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting the options menu here means onCreateOptionsMenu runs only once the fragment
        // is resumed.
        setHasOptionsMenu(true);
    }

    @Override
    protected Object doInBackground() {
        Bundle arguments = getArguments();
        // A null result reaches onPostExecute as the no-image or no-internet message.
        if(arguments == null){
            return null;
        }

        int gid = arguments.getInt(GID);
        if(context == null){
            context = getActivity();
        }
        urlString = UpdateUtils.Application.getImageUrl(context, gid);
        JSONArray jsonResponse = null;
        // Defaults of -1 and "" are what logSentryError reports when a failure happens before any
        // status line is read.
        int response = -1;
        String responseMessage = "";

        // Offline returns null without trying a request.
        if(Utils.isNetworkAvailable(getActivity())){
            HttpsURLConnection con = null;
            try {
                // Trust only the certificate bundled with the app
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(context.getResources().openRawResource(R.raw.cacert));

                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

                // Loading with null initialises an empty store, so the bundled certificate becomes
                // its only trusted entry.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("Test SSL cert", ca);

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);

                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is sent, and a null random source
                // selects the default.
                sslContext.init(null, tmf.getTrustManagers(), null);

                URL url = new URL(urlString);
                con = (HttpsURLConnection) url.openConnection();
                con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                con.setRequestProperty("Accept", "application/json");

                // The pinned socket factory must be set before connect() for it to apply to this
                // handshake.
                con.setSSLSocketFactory(sslContext.getSocketFactory());
                con.setRequestMethod("GET");
                con.connect();

                StringBuilder sb = new StringBuilder();
                response = con.getResponseCode();
                responseMessage = con.getResponseMessage();
                // Any non-200 status leaves jsonResponse null without reading the body, which
                // onPostExecute shows as no package image.
                if (response == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
                    while ((line = br.readLine()) != null) {
                        // Lines are rejoined with newlines; JSON parsing ignores this whitespace.
                        sb.append(line).append("\n");
                    }
                    br.close();

                    String text = sb.toString();

                    // The body must be a top-level JSON array; an object or other text raises
                    // JSONException and is reported below.
                    jsonResponse = new JSONArray(text);
                }
            } catch (SSLHandshakeException e) {
                // The bundled certificate was rejected, retry with the system's trusted certificates
                try {
                    // This second connection sets no custom socket factory, so it uses the default
                    // system trust, and it overwrites response and responseMessage for reporting.
                    URL url = new URL(urlString);
                    con = (HttpsURLConnection) url.openConnection();
                    con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    con.setRequestProperty("Accept", "application/json");

                    con.setRequestMethod("GET");
                    con.connect();

                    StringBuilder sb = new StringBuilder();
                    response = con.getResponseCode();
                    responseMessage = con.getResponseMessage();
                    if (response == HttpsURLConnection.HTTP_OK) {
                        String line;
                        BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        br.close();
                        String text = sb.toString();
                        jsonResponse = new JSONArray(text);
                    }
                } catch (UnknownHostException e2) {
                    Log.e(GET_IMAGE_TAG, "Unable to resolve host \n", e2);
                    e2.printStackTrace();
                    logSentryError(urlString, responseMessage, response, e2);
                } catch (IOException e2) {
                    Log.e(GET_IMAGE_TAG, "IO exception in doInBackground GetServer \n", e2);
                    e2.printStackTrace();
                    logSentryError(urlString, responseMessage, response, e2);
                } catch (IllegalStateException e2) {
                    Log.e(GET_IMAGE_TAG, "IllegalStateException \n", e2);
                    e2.printStackTrace();
                    logSentryError(urlString, responseMessage, response, e2);
                } catch (JSONException e2) {
                    Log.e(GET_IMAGE_TAG, "JSON exception in doInBackground GetServer \n", e2);
                    e2.printStackTrace();
                    logSentryError(urlString, responseMessage, response, e2);
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            } catch (UnknownHostException e) {
                // Each handler logs locally and also reports the URL, status and message through
                // logSentryError.
                Log.e(GET_IMAGE_TAG, "Unable to resolve host \n", e);
                e.printStackTrace();
                logSentryError(urlString, responseMessage, response, e);
            } catch (IOException e) {
                Log.e(GET_IMAGE_TAG, "IO exception in doInBackground GetServer \n", e);
                e.printStackTrace();
                logSentryError(urlString, responseMessage, response, e);
            } catch (IllegalStateException e) {
                Log.e(GET_IMAGE_TAG, "IllegalStateException \n", e);
                e.printStackTrace();
                logSentryError(urlString, responseMessage, response, e);
            } catch (JSONException e) {
                Log.e(GET_IMAGE_TAG, "JSON exception in doInBackground GetServer \n", e);
                e.printStackTrace();
                logSentryError(urlString, responseMessage, response, e);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }catch (CertificateException e) {
                e.printStackTrace();
            }finally {
                if (con != null) {
                    con.disconnect();
                }
            }

            return jsonResponse;
        }else{
            return null;
        }
    }

    /**
     * The URL entry is added only when non-null; the status code is -1 and the message empty if no
     * response was received.
     */
    private void logSentryError(String urlString, String responseMessage, int response, Exception exception){
        HashMap<String, String> extra = new HashMap<>();
        if(urlString != null){
            extra.put("url", urlString);
        }
        extra.put("Kod błędu", String.valueOf(response));
        extra.put("Treść błędu", responseMessage);
        SentryUtils.logSentryHttpError(getActivity(), exception, "Opakowanie leku", "Błąd pobierania opakowania leku", extra);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The image view is shown by default and the text view swapped back in whenever no bitmap
        // ends up decoded.
        packageText.setVisibility(View.GONE);
        packageImage.setVisibility(View.VISIBLE);
        boolean decodedBitmap = false;
        Bitmap decodedByte;

        // Connectivity is checked again rather than inferred from a null result, so a null result
        // becomes the no-internet message if the device is offline now and the no-image message
        // otherwise.
        if(Utils.isNetworkAvailable(getActivity())){
            if(result != null){
                JSONArray jsonResponse = (JSONArray) result;
                // Only the first element is used; an empty array falls through to the no-image
                // text.
                if(jsonResponse.length() > 0){
                    try {
                        JSONObject jsonObject = jsonResponse.getJSONObject(0);
                        if(jsonObject != null) {
                            if (jsonObject.has("src")) {
                                // The "src" value is expected to hold the image bytes as Base64
                                // text.
                                String imageEncoded = JsonUtils.getString(getActivity(), urlString, jsonObject, "src");
                                byte[] decodedString = Base64.decode(imageEncoded, Base64.DEFAULT);
                                if (decodedString != null) {
                                    // decodeByteArray returns null for bytes that are not a
                                    // supported image format, which leaves decodedBitmap false.
                                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    if (decodedByte != null) {
                                        packageImage.setImageBitmap(decodedByte);
                                        decodedBitmap = true;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error while reading the array is reported with the whole array
                        // attached, then handled like any other missing image.
                        e.printStackTrace();
                        createImageDecodingSentryError(jsonResponse, e);
                    }
                }

                // Every path that fails to set a bitmap, whether the key is missing, decoding
                // fails or JSON throws, ends here with the no-image text.
                if(!decodedBitmap){
                    packageText.setVisibility(View.VISIBLE);
                    packageImage.setVisibility(View.GONE);
                    packageText.setText(R.string.no_package_image);
                }
            }else{
                packageText.setText(R.string.no_package_image);
                packageText.setVisibility(View.VISIBLE);
                packageImage.setVisibility(View.GONE);
            }
        }else{
            packageText.setText(R.string.noInternetConn);
            packageText.setVisibility(View.VISIBLE);
            packageImage.setVisibility(View.GONE);
        }

        // Runs for every outcome, using the view from onCreateView and the context set in
        // doInBackground.
        Utils.hideKeyboard(view, context);
    }

    /**
     * Attaches the full response array as text so the reported error shows the payload that could
     * not be decoded.
     */
    private void createImageDecodingSentryError(JSONArray result, JSONException e) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("object", result.toString());
        SentryUtils.logSentryDefaultError(getActivity(), e, "Błąd obrazka", "Błąd dekodowania obrazka", extra);
    }
}
