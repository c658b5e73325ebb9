// Stand-in for the Amazon ads SDK's log (um).
package com.chartboost.heliumsdk.impl;

import android.util.Log;

public class um {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
