package com.chartboost.heliumsdk.impl;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;

/**
 * Run on a worker thread: fetches a bidder token and starts the video adapter's price query with it.
 */
public class VideoBidQueryRunnable implements Runnable {
    private final AdAdapterVideoFacebookBid adapter;

    public VideoBidQueryRunnable(AdAdapterVideoFacebookBid adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The token is fetched with the adapter's activity, so that activity must be set first.
        adapter.queryPrice(BidderTokenProvider.getBidderToken(adapter.activity));
    }
}
