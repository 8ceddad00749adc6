/*
 * Posts a map as a form. The body is built in the map's iteration order, then written over a
 * connection with fixed timeouts, and the response code decides the result. The connection is
 * released in every case.
 */
package com.weldanor.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    /**
     * Posts the fields form-encoded (UTF-8; a null value is sent empty) and tells whether the
     * server took them, i.e. answered 2xx.
     */
    public static boolean postForm(String url, Map<String, String> form, int timeoutMs) throws IOException {
        // {"name":"Apap 500","email":""} becomes "name=Apap+500&email=", because URLEncoder writes
        // a space as '+'.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // '&' goes only between fields, so an empty map sends an empty body.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The stream is closed before getResponseCode is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            // Runs even when a timeout or a write failure throws.
            connection.disconnect();
        }
    }
}
