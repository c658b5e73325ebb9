package com.facebook.appevents.a.adapter.fyber;

import com.fyber.inneractive.sdk.external.FyberInterstitialAd;
import com.fyber.inneractive.sdk.external.FyberRewardedAd;

/**
 * Fyber rewarded video: loads and shows as the interstitial; on dismissal a granted reward is
 * reported instead of the close.
 */
public class AdAdapterVideoFyber extends AdAdapterInterstitialFyber {
    private boolean isAdRewardGot;

    @Override
    FyberInterstitialAd newAd() {
        // The flag is reset with each new ad, so a reward from the previous ad is not reported for
        // this one.
        isAdRewardGot = false;
        return new FyberRewardedAd(adId);
    }

    @Override
    public void onRewarded() {
        log("Reward Got.");
        isAdRewardGot = true;
    }

    /**
     * Each dismissal reports exactly one of the reward or the close, never both.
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
