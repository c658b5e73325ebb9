package com.chartboost.heliumsdk.impl;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fire-and-forget GET requests, sent off the main thread.
 */
public class HttpRequester {
    public static void get(String url, Map<String, String> params) {
        // Each parameter is appended percent-encoded. Requests then queue on the single worker of
        // cs0.a, one at a time.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        final String target = builder.build().toString();
        cs0.a.submit(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                // Reading the response code sends the request; the body is never read.
                ys0.l("HttpRequester", "GET " + target + " -> " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                ys0.k("HttpRequester", "GET " + target + " failed: " + e);
            }
        });
    }
}
