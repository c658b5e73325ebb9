// Stand-in for Google Mobile Ads' MobileAds: no network, every answer posted to the main looper. A test's own
// failNextLoad makes the next load fail with its code (3: no fill), carrying no response info; failNextShow
// makes the next full-screen show fail; firePaidEvent pays the last loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    private static LoadAdError nextError;
    static boolean failNextShow;
    static Consumer<AdValue> lastLoaded = value -> {};

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    public static void failNextLoad(int code, String message) {
        nextError = new LoadAdError(code, message, null);
    }

    public static void failNextShow() {
        failNextShow = true;
    }

    public static void firePaidEvent(AdValue value) {
        Consumer<AdValue> ad = lastLoaded;
        post(() -> ad.accept(value));
    }

    /** Answers a load: null fills it (and makes it the one a paid event goes to). */
    static void load(Consumer<AdValue> paid, Consumer<LoadAdError> answer) {
        LoadAdError error = nextError;
        nextError = null;
        post(() -> {
            if (error == null) lastLoaded = paid;
            answer.accept(error);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
