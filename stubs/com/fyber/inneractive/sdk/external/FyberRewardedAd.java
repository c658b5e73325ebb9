// Stand-in for Fyber Marketplace's rewarded ad: an interstitial that grants its reward before it is dismissed.
package com.fyber.inneractive.sdk.external;

public class FyberRewardedAd extends FyberInterstitialAd {
    public FyberRewardedAd(String spotId) {
        super(spotId);
    }

    @Override
    void reward() {
        listener.onRewarded();
    }
}
