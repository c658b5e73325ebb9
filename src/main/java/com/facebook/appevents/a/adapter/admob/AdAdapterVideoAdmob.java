/*
 * Loads and shows a Google Mobile Ads rewarded video, with preload and show working as in the
 * interstitial adapter. show resets isAdRewardGot and passes a listener that sets it when the user
 * earns the reward. On dismissal that flag chooses between onSdkVideoAdRewardGot and
 * onSdkAdClosed, so each dismissal reports exactly one of the two. rewardedVideoAd is cleared on
 * dismissal, on a failure to show and on a failure to load, so a new successful preload is needed
 * before the next show can display an ad.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.er0;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdAdapterVideoAdmob extends AdAdapter {
    /**
     * The last loaded ad. It is null before the first load and after dismissal, a failure to show,
     * or a failure to load.
     */
    public RewardedAd rewardedVideoAd;
    /**
     * Set only by the reward listener passed in show, and read when the ad is dismissed.
     */
    private boolean isAdRewardGot = false;

    /**
     * The field is not null-checked here; onAdLoaded calls this right after assigning it.
     */
    private void setRewardAdListener() {
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            /**
             * 当用户点击由于显示全屏内容而打开的广告时调用。
             */
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Clicked.");
            }

            /**
             * 当广告出现全屏内容并关闭时调用。
             */
            @Override
            public void onAdDismissedFullScreenContent() {
                ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Dismissed.");
                rewardedVideoAd = null;

                // A user who closes the video before earning the reward gets onSdkAdClosed, not
                // the reward hook.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            /**
             * 当应用程序尝试显示全屏内容失败时调用。
             */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failure to show always reports a plain close, whatever the reward flag holds.
                rewardedVideoAd = null;
                ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            /**
             * 录制展示时调用。
             */
            @Override
            public void onAdImpression() {
                ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Ad recorded an impression.");
            }

            /**
             * 当 Ad 显示全屏内容时调用。
             */
            @Override
            public void onAdShowedFullScreenContent() {
                ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Show.");
                onPauseGameByAd();
            }
        });

    }

    /**
     * Builds the same Bundle as the other adapters. For source "SrcA", unit "unitB" and "USD",
     * fb_encrypted_cpm is "SrcA_unitB_USD".
     */
    private void onPaidEvent(RewardedAd rewardedVideoAd, AdValue adValue) {
        Bundle params = new Bundle();
        //价格，货币代码，精度，adId；
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        // rewardedVideoAd is the ad that raised the event, even after it was dismissed or replaced.
        params.putString("adUnitId", rewardedVideoAd.getAdUnitId());

        //广告平台、广告源、adUnitID、测试组名
        AdapterResponseInfo loadedAdapterResponseInfo = rewardedVideoAd.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());


        Bundle responseExtras = rewardedVideoAd.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseExtras.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseExtras.getString("mediation_ab_test_variant"));
        String fb_encrypted_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(),
                rewardedVideoAd.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_encrypted_cpm);
        er0.a("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void preload() {
        // Request building matches the other adapters, but uses the VIDEO pool.
        String requestId = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.VIDEO);
        AdRequest adRequest;
        if (requestId.isEmpty()) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("placement_req_id", requestId);
            extras.putBoolean("is_hybrid_setup", true);
            adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The result arrives later through the callback; onSdkAdStartLoading below is called once
        // the load has been started.
        RewardedAd.load(activity, adId,
            adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Loaded.");
                    rewardedVideoAd = ad;
                    setRewardAdListener();
                    // Capturing ad rather than the field keeps paid events tied to this ad after
                    // the field is cleared or replaced.
                    rewardedVideoAd.setOnPaidEventListener(adValue -> onPaidEvent(ad, adValue));
                    onSdkAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                    // A failed reload drops any earlier ad, leaving nothing for show to display.
                    rewardedVideoAd = null;
                    // The text is the code inside 【】 brackets followed by the message.
                    onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                            "\u3010" + loadAdError.getCode() + "\u3011" + loadAdError.getMessage());
                }
        });
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        super.show();
        if (rewardedVideoAd != null) {
            // Showing is reported before the full-screen content starts.
            onSdkAdShowing();
            // Reward state belongs to this showing only
            isAdRewardGot = false;
            // This listener only sets the flag; the reward itself is reported in
            // onAdDismissedFullScreenContent.
            rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Earned the reward.");
                    isAdRewardGot = true;
                }
            });
        } else {
            // With no ad held, a close is reported at once and no reward is given.
            onSdkAdClosed();
            ys0.l("\u3010AD\u3011", "AdMob Video : " + adId + " : Closed.");
        }
    }
}
