package com.chartboost.heliumsdk.impl;

public final class PayloadEncoding {
    public final String name;

    /**
     * No equals override: two encodings with the same name are not equal.
     */
    public PayloadEncoding(String name) {
        this.name = name;
    }
}
