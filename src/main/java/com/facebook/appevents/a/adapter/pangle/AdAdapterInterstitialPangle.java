package com.facebook.appevents.a.adapter.pangle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Interstitial adapter; interstitialAd holds the loaded ad until it is dismissed.
 */
public class AdAdapterInterstitialPangle extends AdAdapter {

    /**
     * This is null before the first successful load, after a failed load and after dismissal. Show
     * treats null as nothing to show.
     */
    private PAGInterstitialAd interstitialAd;

    private void log(String log) {
        ys0.l("\u3010AD\u3011", "Pangle Interstitial : " + adId + " : " + log);
    }

    @Override
    public void preload() {
        onSdkAdStartLoading();
        PAGInterstitialAd.loadAd(adId, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                log("Failed to load. errorCode: " + code + " errorMsg:" + message);
                // A failed reload also drops an earlier loaded ad, so the next show reports a
                // close.
                interstitialAd = null;
                // 20001: Pangle had no ad to fill
                onSdkAdLoadError(code == 20001, message);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                log("Loaded.");
                interstitialAd = ad;
                onSdkAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // With nothing loaded, the show is reported closed at once.
        if (interstitialAd == null) {
            log("Closed.");
            onSdkAdClosed();
            return;
        }
        // A fresh listener is attached on every show, before show(activity), so the callbacks of
        // this show reach it.
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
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
                // The ad is cleared before the close is reported, so a finished ad is never shown
                // twice. Each show needs a new preload.
                interstitialAd = null;
                onSdkAdClosed();
                log("Closed.");
            }
        });
        interstitialAd.show(activity);
    }
}
