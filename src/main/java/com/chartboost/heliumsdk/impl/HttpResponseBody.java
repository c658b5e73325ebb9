package com.chartboost.heliumsdk.impl;

import java.nio.charset.StandardCharsets;

public final class HttpResponseBody {
    private final byte[] bytes;

    public HttpResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String text() {
        // Malformed UTF-8 bytes decode to replacement characters instead of throwing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
