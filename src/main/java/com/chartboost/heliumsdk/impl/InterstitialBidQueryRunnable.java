package com.chartboost.heliumsdk.impl;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;

/**
 * Run on a worker thread: fetches a bidder token and starts the interstitial adapter's price query with it.
 */
public class InterstitialBidQueryRunnable implements Runnable {
    private final AdAdapterInterstitialFacebookBid adapter;

    public InterstitialBidQueryRunnable(AdAdapterInterstitialFacebookBid adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The token is fetched with the adapter's activity, which must be set before this runs.
        adapter.queryPrice(BidderTokenProvider.getBidderToken(adapter.activity));
    }
}
