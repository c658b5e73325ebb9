// Stand-in for Verve HyBid's ad zone (shared by its interstitial, rewarded and banner ads): no network,
// a load is answered on the main looper with a blank ad; a test's call to failNext makes the next load fail.
package net.pubnative.lite.sdk;

import android.os.Handler;
import android.os.Looper;

public abstract class VerveAd {
    public static final int NO_FILL = 1, SERVER_ERROR = 2;
    private static int nextError;

    public interface Listener {
        void onLoaded();
        void onFailed(int code, String message);
        default void onShown() {}
        default void onImpression() {}
        default void onRewarded() {}
        default void onDismissed() {}
    }

    final String zoneId;
    Listener listener;

    VerveAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public static void failNext(int code) {
        nextError = code;
    }

    public void load(Listener listener) {
        this.listener = listener;
        final int error = nextError;
        nextError = 0;
        answer(() -> {
            if (error == 0) {
                fill();
                listener.onLoaded();
            } else {
                listener.onFailed(error, (error == NO_FILL ? "No fill for " : "Server error for ") + zoneId);
            }
        });
    }

    abstract void fill();

    void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
