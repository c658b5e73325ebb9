// Stand-in for Audience Network's AdView: a plain View that loads a blank banner for the bid, answering on the
// main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;

    public AdView(Context context, String placementId, String bid) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError error = AdError.forLoad(placementId, config.bid);
        main.post(() -> {
            if (error == null) config.listener.onAdLoaded(this);
            else config.listener.onError(this, error);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    public class AdViewLoadConfig {
        private AdListener listener;
        private String bid;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
