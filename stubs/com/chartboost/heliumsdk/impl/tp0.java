// Stand-in for the IronSource SDK's file request worker: downloads the url into the folder.
package com.chartboost.heliumsdk.impl;

import com.ironsource.sdk.h.c;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class tp0 {
    private final String url;
    private final int connectTimeout;
    private final int readTimeout;
    private final String dir;

    public tp0(c listener, String url, int connectTimeout, int readTimeout, String dir) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.dir = dir;
    }

    /** The downloaded file, named as the url's last segment. */
    public File a() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException(url + ": HTTP " + conn.getResponseCode());
            }
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = conn.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
