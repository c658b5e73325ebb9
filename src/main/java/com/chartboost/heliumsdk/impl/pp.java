package com.chartboost.heliumsdk.impl;

public class pp {
    public static StringBuilder D(String s) {
        return new StringBuilder(s);
    }

    public static void W(StringBuilder sb, String s, String tag) {
        ys0.l(tag, sb.append(s).toString());
    }

    public static String f(String s, float f) {
        // Plain concatenation: ("x=", 1.5f) gives "x=1.5".
        return s + f;
    }

    public static long I() {
        return System.currentTimeMillis();
    }
}
