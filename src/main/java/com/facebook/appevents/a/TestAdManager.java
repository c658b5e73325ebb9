package com.facebook.appevents.a;

/**
 * Test-mode switches of the ad networks; all off in the game.
 */
public class TestAdManager {
    public static boolean isTestAdmob = false;
    public static boolean isTestFacebook = false;
    public static boolean isTestUnity = false;
    public static boolean isTestSmaato = false;

    /**
     * Both getters only report the switches; nothing here changes them.
     */
    public static boolean getUnity() {
        return isTestUnity;
    }

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }
}
