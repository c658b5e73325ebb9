// Stand-in for the Amazon ads SDK's interstitial (ll): its ad view d, shown by DTBInterstitialActivity, which
// takes it from the cache b under the key its intent carries.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ll {
    public static final String a = "AmazonInterstitial";
    public static final HashMap<Integer, ll> b = new HashMap<>();
    public final Activity c;
    public final yl d;

    public ll(Activity activity, ml listener) {
        c = activity;
        d = new yl(activity, listener);
    }

    // The ad opens: told to the listener on the main looper.
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> d.listener.onAdOpen(d));
    }
}
