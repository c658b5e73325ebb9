package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class ys0 {
    /**
     * The application context, set in ss0.onCreate. The qs0 helpers throw or fall back while it is
     * null.
     */
    public static Context b;

    public static void l(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void k(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static int j(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True only when the Play Store is the recorded installer.
     */
    public static boolean a(Context context) {
        try {
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The lookup blocks and is refused on the main thread. Any failure gives an empty string.
     */
    public static String c(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String f(String s) {
        return xs0.a(s);
    }
}
