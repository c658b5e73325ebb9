package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

public class ls0 {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String USER_ID_KEY = "user_id";

    private static SharedPreferences prefs() {
        return ys0.b.getSharedPreferences(PREFS_NAME, 0);
    }

    public static String c(String key) {
        return prefs().getString(key, "");
    }

    public static String b() {
        String userId = c(USER_ID_KEY);
        if (userId.isEmpty()) {
            userId = es0.c();
            prefs().edit().putString(USER_ID_KEY, userId).apply();
        }
        return userId;
    }
}
