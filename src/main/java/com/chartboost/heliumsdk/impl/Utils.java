package com.chartboost.heliumsdk.impl;

public class Utils {
    public static StringBuilder newStringBuilder(String s) { return pp.D(s); }

    /**
     * Reads "msg key=value: e"; a null key or value prints as "null".
     */
    public static void logError(String msg, Exception e, String key, Object value) { ys0.k("Utils", msg + " " + key + "=" + value + ": " + e); }
}
