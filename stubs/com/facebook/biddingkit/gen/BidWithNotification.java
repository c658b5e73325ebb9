// Stand-in for BiddingKit's BidWithNotification: a bid's price (in cents), currency and payload; win and loss
// notices are logged (no network here).
package com.facebook.biddingkit.gen;

import android.util.Log;

public class BidWithNotification {
    private final String placementId;
    private final double price;
    private final String currency;
    private final String payload;

    public BidWithNotification(String placementId, double price, String currency, String payload) {
        this.placementId = placementId;
        this.price = price;
        this.currency = currency;
        this.payload = payload;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        Log.i("BiddingKit", "win " + placementId);
    }

    public void notifyLoss() {
        Log.i("BiddingKit", "loss " + placementId);
    }
}
