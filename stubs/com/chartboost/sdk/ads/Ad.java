// Stand-in for the Chartboost SDK's ad object: caches a blank ad with a bid price and shows it, answering on the main looper; no network.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Ad {
    /** Win and loss notices sent, as "win location price". */
    public static final List<String> notices = new ArrayList<>();
    private static String nextError;
    private static double nextPrice = 1;
    final String location;
    final AdCallback callback;
    private double price = -1;

    Ad(String location, AdCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    /** A test's call: the next cache fails with this error (e.g. a no-fill). */
    public static void failNext(String error) {
        nextError = error;
    }

    /** A test's call: the ads cached from now on bid this price. */
    public static void setPrice(double price) {
        nextPrice = price;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void cache() {
        final String error = nextError;
        final double bid = nextPrice;
        nextError = null;
        post(() -> {
            if (error == null) {
                price = bid;
                filled();
            }
            callback.onAdLoaded(this, error);
        });
    }

    void filled() {
    }

    public double getBidPrice() {
        return price;
    }

    public void show() {
        post(() -> {
            callback.onAdShown(this);
            callback.onImpressionRecorded(this);
            if (this instanceof Rewarded) {
                callback.onRewardEarned(this);
            }
            callback.onAdDismiss(this);
        });
    }

    public void notifyWin(double price) {
        notices.add("win " + location + " " + price);
    }

    public void notifyLoss(double price) {
        notices.add("loss " + location + " " + price);
    }
}
