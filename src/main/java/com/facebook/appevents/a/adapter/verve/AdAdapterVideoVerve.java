package com.facebook.appevents.a.adapter.verve;

import net.pubnative.lite.sdk.VerveInterstitialAd;
import net.pubnative.lite.sdk.VerveRewardedAd;

/**
 * Verve rewarded video: loads and shows as the interstitial; on dismissal a granted reward is
 * reported instead of the close.
 */
public class AdAdapterVideoVerve extends AdAdapterInterstitialVerve {
    private boolean isAdRewardGot;

    @Override
    VerveInterstitialAd newAd() {
        // The flag is reset with each new ad, so an earlier ad's reward is not reported for this
        // one.
        isAdRewardGot = false;
        return new VerveRewardedAd(adId);
    }

    @Override
    public void onRewarded() {
        log("Reward Got.");
        isAdRewardGot = true;
    }

    /**
     * Each dismissal reports exactly one of the reward or the close.
     */
    @Override
    public void onDismissed() {
        log("Closed.");
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }
}
