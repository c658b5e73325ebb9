package com.facebook.appevents.a.adapter.verve;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import net.pubnative.lite.sdk.VerveAd;
import net.pubnative.lite.sdk.VerveInterstitialAd;

/**
 * Verve interstitial: each preload loads a new ad for the zone adId; a show with nothing loaded is
 * reported closed at once.
 */
public class AdAdapterInterstitialVerve extends AdAdapter implements VerveAd.Listener {
    /**
     * Every preload replaces this. It is null until the first preload.
     */
    private VerveInterstitialAd ad;

    void log(String msg) {
        ys0.l("\u3010AD\u3011", getClass().getSimpleName() + " : " + adId + " : " + msg);
    }

    /**
     * This is package-private so the rewarded subclass can return its own ad type. It is called
     * once per preload.
     */
    VerveInterstitialAd newAd() {
        return new VerveInterstitialAd(adId);
    }

    @Override
    public void preload() {
        onSdkAdStartLoading();
        log("Preloading.");
        ad = newAd();
        ad.load(this);
    }

    @Override
    public void show() {
        // A missing or unready ad is reported closed at once, so every show still ends in a close.
        if (ad != null && ad.isReady()) {
            ad.show();
        } else {
            log("Show Error: not loaded.");
            onSdkAdClosed();
        }
    }

    @Override
    public void onLoaded() {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onFailed(int code, String message) {
        log("Load Error: " + code + " | " + message);
        onSdkAdLoadError(code == VerveAd.NO_FILL, message);
    }

    @Override
    public void onShown() {
        log("Showing.");
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onDismissed() {
        log("Closed.");
        onSdkAdClosed();
    }
}
