// Stand-in for the Amazon ads SDK's registration (dl): made once with the app key; keeps the key.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

public class dl {
    public static final String a = "AmazonRegistration";
    public static dl b;
    public static String c;
    // Set by the app once it has set the SDK up; nothing here reads it.
    public static boolean f;
    public bl m;

    public dl(String appKey, Activity activity) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("no app key");
        }
        c = appKey;
    }

    public static boolean d() {
        return b != null;
    }

    public static void a(String name, String value) {
    }
}
