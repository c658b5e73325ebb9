package com.chartboost.heliumsdk.impl;

import java.util.Random;

public class ConsoleLogger {
    /**
     * 62 characters: ten digits, then 26 lowercase letters, then 26 uppercase letters.
     */
    public static final char[] chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static final Random random = new Random();

    public static void log(String tag, String msg) { ys0.l(tag, msg); }
}
