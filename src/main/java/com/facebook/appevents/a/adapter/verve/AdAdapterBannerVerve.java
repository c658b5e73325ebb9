package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import net.pubnative.lite.sdk.VerveAd;
import net.pubnative.lite.sdk.VerveBannerAd;

/**
 * Verve banner on two ads: adViewCache preloads, swap() brings it forward as adView and
 * showCurrentAd() puts its view in the banner layout.
 */
public class AdAdapterBannerVerve extends AdAdapterBanner implements VerveAd.Listener {
    /**
     * adView is what showCurrentAd places and adViewCache is what preloads fill. Both are built in
     * init and only trade places, so neither is null after init.
     */
    private VerveBannerAd adView;
    private VerveBannerAd adViewCache;

    private void log(String msg) {
        ys0.l("\u3010AD\u3011", "Verve Banner : " + adId + " : " + msg);
    }

    /**
     * Show and destroy both call this, so each clears whichever layout isBannerWithBackgroundImage
     * picks at that moment.
     */
    private LinearLayout layout() {
        return isBannerWithBackgroundImage() ? adViewBgLayout : adViewLayout;
    }

    @Override
    public void init(Activity act, String nativeAdId, String adId, int adType) {
        super.init(act, nativeAdId, adId, adType);
        adView = new VerveBannerAd(act, adId);
        adViewCache = new VerveBannerAd(act, adId);
        // Hidden until showCurrentAd
        hideBanner();
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        log("start preload");
        // This loads into the cache only. The shown view stays until swap and showCurrentAd run.
        adViewCache.load(this);
    }

    @Override
    public void swap() {
        VerveBannerAd temp = adView;
        adView = adViewCache;
        adViewCache = temp;
        log("Swap Ad.");
    }

    @Override
    public void showCurrentAd() {
        // The layout is cleared first so it never holds two ad views. With no view yet, it stays
        // empty but still turns visible.
        layout().removeAllViews();
        if (adView.getView() != null) {
            layout().addView(adView.getView());
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show");
        onSdkAdShowing();
    }

    @Override
    public void onLoaded() {
        log("Loaded");
        onSdkAdLoaded();
    }

    @Override
    public void onFailed(int code, String message) {
        log("Failed to load. " + message);
        onSdkAdLoadError(code == VerveAd.NO_FILL, message);
    }

    @Override
    public void onPause() {
        // Both ads pause before the base class, including the one still preloading. Resume runs in
        // the reverse order.
        adView.pause();
        adViewCache.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        adViewCache.resume();
    }

    @Override
    public void onDestroy() {
        layout().removeAllViews();
        adView.destroy();
        adViewCache.destroy();
        super.onDestroy();
    }
}
