package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapterBanner;

/**
 * Banner adapter with two ad slots: bannerAdCache takes each preloaded ad, bannerAd is the one
 * shown; swap exchanges them.
 */
public class AdAdapterBannerPangle extends AdAdapterBanner {

    /**
     * bannerAd is what showCurrentAd places, and bannerAdCache takes each loaded ad. Either may be
     * null until a load has succeeded and been swapped in.
     */
    private PAGBannerAd bannerAd;
    private PAGBannerAd bannerAdCache;
    private PAGBannerRequest bannerRequest;

    private void log(String log) {
        ys0.l("\u3010AD\u3011", "Pangle Banner : " + adId + " : " + log);
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        // This one 320x50 request is reused for every load.
        bannerRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
        // Hidden until showCurrentAd has an ad to place.
        hideBanner();
        log("Init.");
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                log("Failed to load. errorCode: " + code + " errorMsg:" + message);
                // 20001: Pangle had no ad to fill
                onSdkAdLoadError(code == 20001, message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                log("Loaded.");
                // Whatever is in the cache slot is destroyed before the new ad replaces it. That
                // is either an ad that was never shown or the ad swap moved out.
                if (bannerAdCache != null) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ad;
                // The listener goes on at load time. Clicks and dismissals are then reported
                // whichever slot the ad later sits in.
                ad.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        log("Showing.");
                    }

                    @Override
                    public void onAdClicked() {
                        onSdkAdClicked();
                        onPauseGameByAd();
                        log("Clicked.");
                    }

                    @Override
                    public void onAdDismissed() {
                        onSdkAdClosed();
                        log("Closed.");
                    }
                });
                onSdkAdLoaded();
            }
        });
    }

    @Override
    public void swap() {
        log("Swap.");
        PAGBannerAd tmp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tmp;
    }

    @Override
    public void showCurrentAd() {
        // If nothing has been loaded and swapped in, the layout and its visibility are left as
        // they are and no showing is reported.
        if (bannerAd == null) {
            log("Banner is Null.");
            return;
        }
        View view = bannerAd.getBannerView();
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(view);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(view);
        }
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void onDestroy() {
        // Both slots are nulled after destroy, so a later showCurrentAd returns early instead of
        // placing a destroyed ad.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }
}
