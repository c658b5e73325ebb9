package com.chartboost.heliumsdk.impl;

public final class DebugLog {
    /**
     * Every message goes out under the single tag "DebugLog".
     */
    public static void log(String msg) {
        ys0.l("DebugLog", msg);
    }
}
