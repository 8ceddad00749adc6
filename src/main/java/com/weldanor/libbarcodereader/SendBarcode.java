package com.weldanor.libbarcodereader;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.utils.HttpUtils;
import com.weldanor.utils.db.model.DrugVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a code that matched no drug to the server, form-encoded: the name it was sent under, the
 * name the user typed, the date, the camera image (base64) and the code, plus the scan history when
 * given. Then tells the user whether it went.
 */
public class SendBarcode extends BaseTask<Boolean> {

    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String drugName;
    private final String optionalName;
    private final String date;
    private final byte[] image;
    private final String barcode;
    private final LinkedHashMap<String, DrugVersion> history;

    public SendBarcode(Context context, String drugName, String optionalName, String date, byte[] image, String barcode) {
        this(context, drugName, optionalName, date, image, barcode, null);
    }

    public SendBarcode(Context context, String drugName, String optionalName, String date, byte[] image, String barcode,
                       LinkedHashMap<String, DrugVersion> history) {
        // The toast comes after the request, when the screen may be gone.
        this.context = context.getApplicationContext();
        this.drugName = drugName;
        this.optionalName = optionalName;
        this.date = date;
        this.image = image;
        this.barcode = barcode;
        this.history = history;
    }

    /**
     * Posts the form; true when the server took it.
     */
    @Override
    public Boolean call() throws IOException, JSONException {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", drugName);
        form.put("optional_name", optionalName);
        form.put("date", date);
        form.put("image", image == null ? null : Base64.encodeToString(image, Base64.NO_WRAP));
        form.put("ean", barcode);
        if (history != null) {
            form.put("history", historyJson());
        }

        return HttpUtils.postForm(getUrlString(), form, TIMEOUT_MS);
    }

    /**
     * result is null when the request failed.
     */
    @Override
    public void setDataAfterLoading(Boolean result) {
        int message = Boolean.TRUE.equals(result) ? R.string.codeSendSuccesfully : R.string.codeSendError;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The history as a JSON array, oldest first, e.g.
     * [{"ean":"5909990000000","gid":12,"vid":34,"name":"Apap 500 mg"},{"ean":"5900000000001"}]:
     * a code that matched no drug has the code alone.
     */
    private String historyJson() throws JSONException {
        JSONArray entries = new JSONArray();
        for (Map.Entry<String, DrugVersion> entry : history.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("ean", entry.getKey());
            DrugVersion version = entry.getValue();
            if (version != null) {
                item.put("gid", version.getDrug().getGid());
                item.put("vid", version.getVid());
                item.put("name", version.getVersionName());
            }
            entries.put(item);
        }
        return entries.toString();
    }
}
