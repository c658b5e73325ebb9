package com.chartboost.heliumsdk.impl;

public class ls0 {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String USER_ID_KEY = "user_id";

    public static String c(String key) {
        return qs0.getPreferenceString(PREFS_NAME, key);
    }

    public static String b() {
        String userId = c(USER_ID_KEY);
        // Empty means no id is stored yet. A new UUID is written back, so later calls return the
        // same id.
        if (userId.isEmpty()) {
            userId = es0.c();
            qs0.putPreferenceString(PREFS_NAME, USER_ID_KEY, userId);
        }
        return userId;
    }
}
