// Stand-in for the Amazon ads SDK's bid request (ul): bids locally for its slot and answers on the main looper
// with the price point a test set (setPrice), or with the failure a test set (failNext).
package com.chartboost.heliumsdk.impl;

import android.os.Handler;
import android.os.Looper;

public class ul {
    private static String price = "p1";
    private static String nextFailure;
    private wl size;

    public static void setPrice(String pricePoint) {
        price = pricePoint;
    }

    public static void failNext(String failure) {
        nextFailure = failure;
    }

    public void e(wl size) {
        this.size = size;
    }

    public void c(jl callback) {
        String failure = size == null || size.slot == null ? "no slot" : nextFailure;
        nextFailure = null;
        vl response = new vl(price);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) callback.onFailure(new cl(failure));
            else callback.onSuccess(response);
        });
    }
}
