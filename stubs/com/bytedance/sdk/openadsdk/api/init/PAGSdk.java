// Stand-in for Pangle's PAGSdk: reports itself initialised (nothing in the project initialises it).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGSdk {
    public static boolean isInitSuccess() {
        // Always true, unlike Pangle, where it stays false until PAGSdk.init has succeeded.
        return true;
    }
}
