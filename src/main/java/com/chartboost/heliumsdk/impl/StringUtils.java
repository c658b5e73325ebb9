package com.chartboost.heliumsdk.impl;

public class StringUtils {
    public static StringBuilder builder(String s) { return pp.D(s); }

    public static StringBuilder newBuilder(String s) { return pp.D(s); }

    /**
     * Appends s, then c, then tail: ("a", '=', "b") adds "a=b".
     */
    public static void append(StringBuilder sb, String s, char c, String tail) { sb.append(s).append(c).append(tail); }

    public static String concatFloat(String s, float f) { return pp.f(s, f); }
}
