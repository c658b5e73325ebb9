package com.chartboost.heliumsdk.impl;

public final class EventPayload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    /**
     * Keeps the given array itself, so later changes to it show through.
     */
    public EventPayload(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
