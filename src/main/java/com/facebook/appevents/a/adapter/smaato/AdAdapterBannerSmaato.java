/*
 * Shows Smaato banner ads using two BannerView objects: preloadCacheAd loads into bannerViewCache
 * while bannerView is the one showCurrentAd puts into the layout. swap exchanges the two
 * references, so it must run between a finished cache load and showCurrentAd for the newly loaded
 * ad to appear. init creates both views, and each one gets the same listener, which reports load,
 * error, expiry and click results to the inherited AdAdapterBanner hooks under the same adId.
 * onDestroy releases both views.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

public class AdAdapterBannerSmaato extends AdAdapterBanner {
    /**
     * bannerView is the view addView attaches, and bannerViewCache is the view loadAd targets;
     * only swap moves a view from one role to the other.
     */
    private BannerView bannerView = null;
    private BannerView bannerViewCache = null;

    /**
     * Chooses the container with the same isBannerWithBackgroundImage test as removeView, so
     * removeView empties the container that addView filled.
     */
    private void addView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.addView(bannerView);
        }
    }

    private BannerView createAdView() {
        // Built from the inherited activity field, so this runs only after super.init in init.
        BannerView adView = new BannerView(activity);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(layoutParams);
        // The same configured scale goes on both axes, so the 320x50 creative keeps its aspect
        // ratio inside a wrap_content layout.
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());
        // With auto reload disabled, new content arrives only through preloadCacheAd.
        adView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        // The callbacks do not tell the two views apart, so either view's events are reported
        // under the one adId.
        adView.setEventListener(new BannerView.EventListener() {

            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                ys0.l("【AD】", "Smaato Banner : " + adId + " : Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
                ys0.l("【AD】",
                    "Smaato Banner : " + adId
                    + " : Failed To Load. errorMsg:"
                    + bannerError
                    + "(Publish ID: " + SmaatoSdk.getPublisherId() + ")"
                );
                // The first argument is true only for NO_AD_AVAILABLE, which separates a no-fill
                // result from every other BannerError.
                onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, "error " + bannerError);
            }

            @Override
            public void onAdTTLExpired(@NonNull BannerView bannerView) {
                ys0.l("【AD】", "Smaato Banner : " + adId + " : Time to Live expired.");
                // A loaded ad whose lifetime has run out is moved into the failed state rather
                // than kept as ready to show.
                onSdkChangeLoadedState2Failed();
            }

            @Override
            public void onAdImpression(@NonNull BannerView bannerView) {
                ys0.l("【AD】", "Smaato Banner : " + adId + " : Impression.");
            }

            @Override
            public void onAdClicked(@NonNull BannerView bannerView) {
                ys0.l("【AD】", "Smaato Banner : " + adId + " : Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }
        });
        return adView;
    }

    private void removeView() {
        if (!isBannerWithBackgroundImage()) {
            // Removes every child of the container, including the view that was shown before the
            // last swap.
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        ys0.l("【AD】", "Smaato Banner : " + adId + " : init.");
        // Init Ad
        bannerView = createAdView();
        // A second view lets one ad load in the background while the other stays on screen.
        bannerViewCache = createAdView();
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (bannerViewCache != null) {
            bannerViewCache.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        // In test mode a fixed placement id replaces adId; both branches request the same 320x50
        // size.
        if (TestAdManager.getIsTestSmaato()) {
            bannerViewCache.loadAd("130626424", BannerAdSize.XX_LARGE_320x50);
        } else {
            bannerViewCache.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
        }
        ys0.l("【AD】", "Smaato Banner : " + adId + " : Preloading.");
    }

    @Override
    public void showCurrentAd() {
        // Removing before adding matters because Android refuses to add a view that already has a
        // parent, and after a swap the old view is still attached.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
        ys0.l("【AD】", "Smaato Banner : " + adId + " : Show.");
    }

    @Override
    public void swap() {
        // Only the references change here; nothing is attached or detached until showCurrentAd
        // runs.
        BannerView tmp = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = tmp;
    }
}
