// Stand-in for what Pangle's ads share, with no network: a load answers on the main looper with a blank ad
// whose media extra info carries its price (1.0 unless a test set another or none), or with the error a
// test asked for; show reports shown, (reward,) dismissed; win and loss are logged.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class PAGAd {
    private static int errorCode;
    private static String errorMessage;
    private static Map<String, Object> nextExtra;
    String slotId;
    Map<String, Object> mediaExtraInfo;
    protected PAGAdInteractionListener listener;

    /** Makes the next load answer this error (20001: no ad to fill). */
    public static void failNextLoad(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    /** Sets the price the next loaded ad carries; null leaves it out. */
    public static void setNextPrice(Object price) {
        nextExtra = new HashMap<>();
        if (price != null) nextExtra.put("price", price);
    }

    protected static <T extends PAGAd> void load(String slotId, PAGLoadListener<T> listener, Supplier<T> blank) {
        final int code = errorCode;
        final String error = errorMessage;
        final Map<String, Object> extra = nextExtra != null ? nextExtra : new HashMap<>(Map.of("price", 1.0));
        errorMessage = null;
        nextExtra = null;
        post(() -> {
            if (error != null) {
                listener.onError(code, error);
                return;
            }
            T ad = blank.get();
            ad.slotId = slotId;
            ad.mediaExtraInfo = extra;
            listener.onAdLoaded(ad);
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            rewarded();
            listener.onAdDismissed();
        });
    }

    protected void rewarded() {}

    public void win(double price) {
        Log.d("Pangle", slotId + " win " + price);
    }

    public void loss(double price, String reason, String winner) {
        Log.d("Pangle", slotId + " loss " + price);
    }
}
