/*
 * Loads and shows a Google Mobile Ads interstitial. preload builds a request and starts
 * InterstitialAd.load. On success, the ad is stored in interstitialAd, gets full-screen and
 * paid-event listeners, and the load is reported to the base class. show displays the stored ad
 * or, if none is held, reports a close at once. interstitialAd is cleared on dismissal, on a
 * failure to show and on a failure to load, so after any of these a new preload must succeed
 * before show displays anything.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdAdapterInterstitialAdmob extends AdAdapter {
    /**
     * The last loaded ad. It is null before the first load and after dismissal, a failure to show,
     * or a failure to load.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Does nothing when no ad is held; onAdLoaded calls it right after setting the field.
     */
    private void setInterstitialAdListener() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                /**
                 * 当用户点击由于显示全屏内容而打开的广告时调用。
                 */
                @Override
                public void onAdClicked() {
                    onSdkAdClicked();
                    // A click is reported and then pauses the game, as in the banner adapter.
                    onPauseGameByAd();
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Clicked.");
                }

                /**
                 * 当广告出现全屏内容并关闭时调用。
                 */
                @Override
                public void onAdDismissedFullScreenContent() {
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Dismissed.");
                    // The field is cleared before onSdkAdClosed, so code reached from that hook
                    // sees no ad held.
                    interstitialAd = null;
                    onSdkAdClosed();
                }

                /**
                 * 当应用程序尝试显示全屏内容失败时调用。
                 */
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failure to show also clears the ad and reports a close, so the caller sees
                    // the same outcome as a dismissed ad.
                    interstitialAd = null;
                    super.onAdFailedToShowFullScreenContent(adError);
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
                    onSdkAdClosed();
                }

                /**
                 * 录制展示时调用。
                 */
                @Override
                public void onAdImpression() {
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Ad recorded an impression.");
                }

                /**
                 * 当 Ad 显示全屏内容时调用。
                 */
                @Override
                public void onAdShowedFullScreenContent() {
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Show.");
                    // The game is paused when full-screen content appears; an impression alone
                    // does not pause it.
                    onPauseGameByAd();
                }
            });
        }
    }

    /**
     * Builds the same Bundle as the banner adapter. For source "SrcA", unit "unitB" and "USD",
     * fb_encrypted_cpm is "SrcA_unitB_USD".
     */
    private void onPaidEvent(InterstitialAd interstitialAd, AdValue adValue) {
        Bundle params = new Bundle();
        //价格，货币代码，精度，adId；
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        // interstitialAd is the ad that raised the event, even after it was dismissed or replaced.
        params.putString("adUnitId", interstitialAd.getAdUnitId());

        //广告平台、广告源、adUnitID、测试组名
        AdapterResponseInfo loadedAdapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());


        Bundle responseExtras = interstitialAd.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseExtras.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseExtras.getString("mediation_ab_test_variant"));
        String fb_encrypted_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(),
                interstitialAd.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_encrypted_cpm);
        er0.a("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void preload() {
        // Request building matches the banner adapter, but uses the INTERSTITIAL pool.
        String requestId = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.INTERSTITIAL);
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
        InterstitialAd.load(activity, adId, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Loaded.");
                    setInterstitialAdListener();
                    // The listener captures ad, not the field, so paid events still describe this
                    // ad after the field is cleared or replaced.
                    interstitialAd.setOnPaidEventListener(adValue -> onPaidEvent(ad, adValue));
                    onSdkAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                    // A failed reload drops any earlier ad, leaving nothing for show to display.
                    interstitialAd = null;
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
        if (interstitialAd != null) {
            // Showing is reported before interstitialAd.show starts the full-screen content.
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            // With no ad held, the caller gets the same close it would get after a dismissal.
            onSdkAdClosed();
            ys0.l("\u3010AD\u3011", "AdMob Interstitial : " + adId + " : Closed");
        }
    }
}
