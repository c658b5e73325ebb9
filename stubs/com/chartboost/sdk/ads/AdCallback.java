// Stand-in for the Chartboost SDK's ad callback.
package com.chartboost.sdk.ads;

public interface AdCallback {
    /** error is null when the ad was cached. */
    void onAdLoaded(Ad ad, String error);

    default void onAdShown(Ad ad) {
    }

    default void onImpressionRecorded(Ad ad) {
    }

    default void onRewardEarned(Ad ad) {
    }

    default void onAdDismiss(Ad ad) {
    }
}
