package com.chartboost.heliumsdk.impl;

import java.util.UUID;

public class es0 {
    public static String c() {
        // A fresh random UUID on every call, 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }
}
