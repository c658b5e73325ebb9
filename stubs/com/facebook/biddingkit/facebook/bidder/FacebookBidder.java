// Stand-in for BiddingKit's FacebookBidder: bids locally and answers on the main looper with a bid at the
// price a test set (setPrice, in cents), or with the failure a test set (failNext).
package com.facebook.biddingkit.facebook.bidder;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.json.JSONObject;

public class FacebookBidder {
    private static double price = 100;
    private static String nextFailure;

    public static void setPrice(double cents) {
        price = cents;
    }

    public static void failNext(String failure) {
        nextFailure = failure;
    }

    public static class Builder {
        private final String placementId;
        private final String bidderToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.placementId = placementId;
            this.bidderToken = bidderToken;
        }

        /**
         * The flag is ignored here, while the real builder uses test mode.
         */
        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public BidderWithNotifier buildWithNotifier() {
            return callback -> {
                String failure = !BiddingKit.initialized ? "BiddingKit is not initialized"
                        : bidderToken == null || bidderToken.isEmpty() ? "no bidder token" : nextFailure;
                nextFailure = null;
                double cents = price;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failure != null) {
                        callback.handleBidResponseFailure(failure);
                        return;
                    }
                    String cpm = Base64.encodeToString(String.valueOf(cents).getBytes(), Base64.NO_WRAP);
                    String payload = "{\"placement_id\":" + JSONObject.quote(placementId)
                            + ",\"encrypted_cpm\":\"" + cpm + "\"}";
                    callback.handleBidResponse(new BidWithNotification(placementId, cents, "USD", payload));
                });
            };
        }
    }
}
