package com.chartboost.heliumsdk.impl;

public class SdkHelper {
    public static String getUuid() {
        // Same id on every call: ls0.b creates and stores one only when none exists.
        return ls0.b();
    }
}
