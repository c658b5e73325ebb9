package com.chartboost.heliumsdk.impl;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body and answers with the response body, or with the HTTP status (or the error) when
 * the request fails.
 */
public class as0 implements Runnable {
    private final String url;
    private final JSONObject json;
    private final cs0.a callback;

    public as0(String url, JSONObject json, cs0.a callback) {
        this.url = url;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            // Closing the stream finishes the body before the status is read below.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Only 200 counts as success. Any other status, even 201, reaches the callback as its
            // number, for example "404".
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onRequestFailed(String.valueOf(status));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            callback.onRequestSuccess(body.toString("UTF-8"));
        } catch (Exception e) {
            // getMessage may be null; String.valueOf turns that into "null" instead of throwing.
            callback.onRequestFailed(String.valueOf(e.getMessage()));
        }
    }
}
