// Stand-in for the Bigo Ads SDK's ad object: loads a blank ad with a bid price and shows it, answering on the main looper; no network.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Ad {
    /** Win and loss notices sent, as "win slotId price". */
    public static final List<String> notices = new ArrayList<>();
    private static String nextError;
    private static double nextPrice = 1;
    final String slotId;
    private double price = -1;
    private AdInteractionListener listener;

    Ad(String slotId) {
        this.slotId = slotId;
    }

    /** A test's call: the next load fails with this error (e.g. a no-fill). */
    public static void failNext(String error) {
        nextError = error;
    }

    /** A test's call: the ads loaded from now on bid this price. */
    public static void setPrice(double price) {
        nextPrice = price;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void load(AdLoadListener loadListener) {
        final String error = nextError;
        final double bid = nextPrice;
        nextError = null;
        post(() -> {
            if (error != null) {
                loadListener.onError(this, error);
            } else {
                price = bid;
                filled();
                loadListener.onAdLoaded(this);
            }
        });
    }

    void filled() {
    }

    public double getBidPrice() {
        return price;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            if (this instanceof RewardVideoAd) {
                listener.onAdRewarded();
            }
            listener.onAdClosed();
        });
    }

    public void notifyWin(double price) {
        notices.add("win " + slotId + " " + price);
    }

    public void notifyLoss(double price) {
        notices.add("loss " + slotId + " " + price);
    }
}
