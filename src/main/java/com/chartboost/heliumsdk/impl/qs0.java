package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

public class qs0 {
    private static final String TAG = "qs0";

    /**
     * Returns only the platform API level.
     */
    public static int deviceInfo() {
        return Build.VERSION.SDK_INT;
    }

    public static long getCurrentTimeMillis() {
        return pp.I();
    }

    /**
     * Returns zero when the package lookup fails, including while ys0.b is still null.
     */
    public static long getFirstInstallTime() {
        try {
            return ys0.b.getPackageManager().getPackageInfo(ys0.b.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getHOSTString() {
        return Build.HOST;
    }

    public static String getMODELString() {
        return Build.MODEL;
    }

    public static boolean isHostExit() {
        return Build.HOST != null && !Build.HOST.isEmpty();
    }

    /**
     * Returns an empty string for unparsable JSON or a missing key.
     */
    public static String getJSONObjectString(String json, String key) {
        try {
            return new JSONObject(json).getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    public static String getTimeZoneString() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Locale.ROOT keeps the result independent of the device language. Under a Turkish default,
     * "title" would become "TİTLE".
     */
    public static String getUpperCase(String text) {
        return text.toUpperCase(Locale.ROOT);
    }

    /**
     * The preference helpers need ys0.b set first, in ss0.onCreate. A missing key reads as 0 here
     * and as an empty string in getPreferenceString.
     */
    public static long getPreferenceLong(String name, String key) {
        return ys0.b.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * apply writes to disk in the background, but a read right after still sees the new value.
     */
    public static void putPreferenceLong(String name, String key, int value) {
        ys0.b.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static String getPreferenceString(String name, String key) {
        return ys0.b.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPreferenceString(String name, String key, String value) {
        ys0.b.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) ys0.b.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimOperator() {
        return telephony().getSimOperator();
    }

    public static boolean isSimAbsent() {
        return telephony().getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Returns -1 when the setting is absent or is not an integer.
     */
    public static int getSettingsValue(String name) {
        return Settings.Secure.getInt(ys0.b.getContentResolver(), name, -1);
    }

    /**
     * Blocks until the process exits. It returns true whatever the exit code, and false only when
     * the process cannot start or the wait is interrupted.
     */
    public static boolean isRuntimeExecFinished(String command) {
        try {
            Runtime.getRuntime().exec(command).waitFor();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A blocking read of the whole body as UTF-8. Any failure gives an empty string, including an
     * error status or a call on the main thread, where Android refuses network access.
     */
    public static String getHttpString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Runs after the stream is closed, on both success and failure.
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static void umEvent(String event) {
        er0.a(event, null);
    }

    public static void start() {
        ys0.l(TAG, "start");
    }

    public static void workContent() {
        ys0.l(TAG, "workContent");
    }
}
