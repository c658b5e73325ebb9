package com.facebook.appevents.a.adapter.bigo.bidding;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Rewarded video bidding adapter: the interstitial flow on a reward video ad, whose close reports
 * the reward when it was granted during this show, else a plain close.
 */
public class AdAdapterVideoBigoBid extends AdAdapterInterstitialBigoBid {

    private boolean isAdRewardGot;

    public AdAdapterVideoBigoBid() {
        format = "Video";
    }

    @Override
    Ad newAd() {
        return new RewardVideoAd(adId);
    }

    @Override
    public void show() {
        // Reset on each show so a reward from an earlier show is not counted again.
        isAdRewardGot = false;
        super.show();
    }

    @Override
    public void onAdRewarded() {
        isAdRewardGot = true;
    }

    @Override
    public void onAdClosed() {
        // A rewarded close reports only the reward, not a separate close.
        if (isAdRewardGot) {
            log("Video reward verify");
            onSdkVideoAdRewardGot();
        } else {
            super.onAdClosed();
        }
    }
}
