package com.facebook.appevents.a.adapter.pangle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Rewarded video adapter; videoAd holds the loaded ad until it is dismissed, and dismissal reports
 * the reward or a plain close.
 */
public class AdAdapterVideoPangle extends AdAdapter {

    private PAGRewardedAd videoAd;
    /**
     * onUserEarnedReward sets this, and onUserEarnedRewardFail and each show clear it. Dismissal
     * reads it.
     */
    private boolean isAdRewardGot;

    private void log(String log) {
        ys0.l("\u3010AD\u3011", "Pangle Video : " + adId + " : " + log);
    }

    @Override
    public void preload() {
        onSdkAdStartLoading();
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                log("Failed to load. errorCode: " + code + " errorMsg:" + message);
                // A failed reload also drops an earlier loaded ad, so the next show reports a
                // close.
                videoAd = null;
                // 20001: Pangle had no ad to fill
                onSdkAdLoadError(code == 20001, message);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                log("Loaded.");
                videoAd = ad;
                onSdkAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (videoAd == null) {
            log("Closed.");
            onSdkAdClosed();
            return;
        }
        // The flag is reset before the listener is attached, so an earlier show's reward is not
        // reported again.
        isAdRewardGot = false;
        videoAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                // The ad is cleared first so the finished ad is never reused. The next show needs
                // a new preload.
                videoAd = null;
                // The dismissal reports exactly one of the reward or the close.
                if (isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem item) {
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {
                // A failure after a success withdraws the reward, so the later of the two answers
                // decides.
                isAdRewardGot = false;
            }
        });
        videoAd.show(activity);
    }
}
