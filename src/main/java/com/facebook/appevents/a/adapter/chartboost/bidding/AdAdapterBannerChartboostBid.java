package com.facebook.appevents.a.adapter.chartboost.bidding;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.AdCallback;
import com.chartboost.sdk.ads.Banner;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

/**
 * Banner bidding adapter with two slots: bannerAdCache holds the ad whose price was just queried,
 * bannerAd the one shown; swap exchanges them. Answers for any ad but pending are ignored.
 */
public class AdAdapterBannerChartboostBid extends AdAdapterBanner implements IAdBidding, AdCallback {

    private Banner bannerAd;
    private Banner bannerAdCache;
    private Banner pending;

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        // Hidden until showCurrentAd has an ad to place.
        adLayout.setVisibility(View.GONE);
        log("Init.");
    }

    private void log(String log) {
        ys0.l("", "Chartboost Banner Bid : " + adId + " : " + log);
    }

    @Override
    public void bidQueryPrice() {
        // Only one query runs at a time. A call made meanwhile is dropped, not queued.
        if (pending != null) {
            log("requesting, waiting for last query finish.");
            return;
        }
        log("query price start.");
        pending = new Banner(activity, adId, this);
        pending.cache();
    }

    @Override
    public void onAdLoaded(Ad loaded, String error) {
        // The identity check discards answers for a query dropped by destructCallback.
        if (loaded != pending) return;
        pending = null;
        // A failed cache arrives as a non-null error on the same callback.
        if (error != null) {
            log("queryPrice failed: " + error);
            OnSdkPriceError(error);
            return;
        }
        bannerAdCache = (Banner) loaded;
        float price = (float) loaded.getBidPrice();
        // A negative price counts as none: report an error and tell the network it lost at 0.
        if (price < 0) {
            OnSdkPriceError("no price");
            notifyLoss(0);
        } else {
            OnSdkPriceReady(price);
        }
    }

    @Override
    public void preloadCacheAd() {
        // The bid query already cached the ad.
        onSdkAdStartLoading();
        onSdkAdLoaded();
        log("Preloaded");
    }

    /**
     * After the swap, the previously shown ad sits in the cache slot until the next query replaces
     * it.
     */
    @Override
    public void swap() {
        log("Swap.");
        Banner tmp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tmp;
    }

    @Override
    public void showCurrentAd() {
        if (bannerAd == null) {
            log("Banner is Null.");
            return;
        }
        // Clearing the slot first keeps only one banner view in it.
        LinearLayout layout = isBannerWithBackgroundImage() ? adViewBgLayout : adViewLayout;
        layout.removeAllViews();
        layout.addView(bannerAd.getView());
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void notifyWin(float price) {
        log(pp.f("notify_result Win : ", price));
        // On the cached ad: called before swap moves it into bannerAd.
        if (bannerAdCache != null) bannerAdCache.notifyWin(price);
    }

    @Override
    public void notifyLoss(float price) {
        log(pp.f("notify_result Loss : ", price));
        if (bannerAdCache != null) bannerAdCache.notifyLoss(price);
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        // Lets a new query start. The dropped request's answer is then ignored.
        pending = null;
    }
}
