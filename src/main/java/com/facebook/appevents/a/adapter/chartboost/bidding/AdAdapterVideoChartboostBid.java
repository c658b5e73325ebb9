package com.facebook.appevents.a.adapter.chartboost.bidding;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.Rewarded;

/**
 * Rewarded video bidding adapter: the interstitial flow on a rewarded ad, whose dismiss reports
 * the reward when it was earned during this show, else a plain close.
 */
public class AdAdapterVideoChartboostBid extends AdAdapterInterstitialChartboostBid {

    private boolean isAdRewardGot;

    public AdAdapterVideoChartboostBid() {
        format = "Video";
    }

    @Override
    Ad newAd() {
        return new Rewarded(adId, this);
    }

    @Override
    public void show() {
        // Reset on each show so a reward from an earlier show is not counted again.
        isAdRewardGot = false;
        super.show();
    }

    @Override
    public void onRewardEarned(Ad shown) {
        isAdRewardGot = true;
    }

    @Override
    public void onAdDismiss(Ad shown) {
        // A rewarded dismiss reports only the reward, not a separate close.
        if (isAdRewardGot) {
            log("Video reward verify");
            onSdkVideoAdRewardGot();
        } else {
            super.onAdDismiss(shown);
        }
    }
}
