package com.chartboost.heliumsdk.impl;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;

/**
 * Run on a worker thread: fetches a bidder token and starts the banner adapter's price query with it.
 */
public class BannerBidQueryRunnable implements Runnable {
    private final AdAdapterBannerFacebookBid adapter;

    public BannerBidQueryRunnable(AdAdapterBannerFacebookBid adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The token comes from the adapter's own activity, so the adapter must hold one before
        // this runs.
        adapter.queryPrice(BidderTokenProvider.getBidderToken(adapter.activity));
    }
}
