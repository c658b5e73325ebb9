// Stand-in for the Smaato SDK's entry point: the game never initialises it, so no publisher id is set.
package com.smaato.sdk.core;

public class SmaatoSdk {
    public static String getPublisherId() {
        return null;
    }
}
