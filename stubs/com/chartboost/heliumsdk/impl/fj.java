// Stand-in for the Amazon ads SDK's failure report (fj): logged (no analytics service here).
package com.chartboost.heliumsdk.impl;

import android.util.Log;

public class fj {
    public static void b(int category, int level, String message, Throwable cause) {
        Log.e("AmazonAnalytics", category + "/" + level + " " + message, cause);
    }
}
