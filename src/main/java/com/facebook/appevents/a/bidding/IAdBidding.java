package com.facebook.appevents.a.bidding;

/**
 * An ad that bids: it queries its price, hears whether it won or lost, and drops late answers after
 * destructCallback.
 */
public interface IAdBidding {
    /**
     * This starts the price query. The outcome comes later through notifyWin or notifyLoss.
     */
    void bidQueryPrice();

    void notifyWin(float maxBid);

    void notifyLoss(float winBid);

    void destructCallback();
}
