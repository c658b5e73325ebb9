package common;

import com.chartboost.heliumsdk.impl.qs0;

/**
 * 总的接口调用门面
 */

public class SdkFacade extends qs0 {

    public static int di() {
        return qs0.deviceInfo();
    }

    public static long gctm() {
        return qs0.getCurrentTimeMillis();
    }

    public static long gfit() {
        return qs0.getFirstInstallTime();
    }

    public static String ghs() {
        return qs0.getHOSTString();
    }

    public static String gjs(String json, String key) {
        return qs0.getJSONObjectString(json, key);
    }

    public static String gls() {
        return qs0.getLocaleString();
    }

    public static String gms() {
        return qs0.getMODELString();
    }

    public static long gpfl(String name, String key) {
        return qs0.getPreferenceLong(name, key);
    }

    public static String gps(String name, String key) {
        return qs0.getPreferenceString(name, key);
    }

    public static String gso() {
        return qs0.getSimOperator();
    }

    public static int gsv(String name) {
        return qs0.getSettingsValue(name);
    }

    public static String gtzs() {
        return qs0.getTimeZoneString();
    }

    public static String guc(String text) {
        return qs0.getUpperCase(text);
    }

    public static boolean ihe() {
        return qs0.isHostExit();
    }

    public static boolean iref(String command) {
        return qs0.isRuntimeExecFinished(command);
    }

    public static boolean isa() {
        return qs0.isSimAbsent();
    }

    public static void ppl(String name, String key, int value) {
        qs0.putPreferenceLong(name, key, value);
    }

    public static void pps(String name, String key, String value) {
        qs0.putPreferenceString(name, key, value);
    }

    public static void s() {
        qs0.start();
    }

    public static void ue(String event) {
        qs0.umEvent(event);
    }

    public static void wc() {
        qs0.workContent();
    }

    public static String ghs(String url) {
        return qs0.getHttpString(url);
    }

    public static native boolean nativeIsDelicious2();

    public static native void nativeIsDelicious3(int first, int second);
}
