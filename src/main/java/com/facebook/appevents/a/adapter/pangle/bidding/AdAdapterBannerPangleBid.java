/*
 * Runs a price-bidding cycle for a 320x50 Pangle banner. bidQueryPrice loads an ad, reads its
 * "price" extra and reports it through OnSdkPriceReady or OnSdkPriceError, and notifyWin or
 * notifyLoss pass the auction result back to that newly loaded ad in bannerAdCache. swap exchanges
 * the cached ad with bannerAd, which showCurrentAd attaches to the layout, so nothing can be shown
 * until a swap follows a successful query. isQueryingPrice keeps one load in flight, while
 * isHangUp and queryCount silence late load callbacks after destructCallback or from older
 * queries.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterBannerPangleBid extends AdAdapterBanner implements IAdBidding {

    /**
     * Ad to display; only swap sets it to a loaded ad, and addView and showCurrentAd read it.
     */
    private PAGBannerAd bannerAd;
    /**
     * Newest loaded ad awaiting its auction result; notifyWin and notifyLoss act on this field,
     * not on bannerAd.
     */
    private PAGBannerAd bannerAdCache;
    /**
     * True while a load is pending; bidQueryPrice returns early while it is set, until a load
     * callback or destructCallback clears it.
     */
    private boolean isQueryingPrice;
    /**
     * Set by destructCallback so load callbacks return early; bidQueryPrice and preloadCacheAd
     * clear it.
     */
    private boolean isHangUp;
    /** Counts the queries started; a load answers only while its own query is the latest. */
    private int queryCount;
    /**
     * Built once in init and reused by every query, so init must run before bidQueryPrice.
     */
    public PAGBannerRequest bannerRequest;

    public AdAdapterBannerPangleBid() {
        bannerAd = null;
        bannerAdCache = null;
        bannerRequest = null;
        isQueryingPrice = false;
        isHangUp = false;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        initialPangleBanner();
    }

    private void initialPangleBanner() {
        PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
        bannerRequest = new PAGBannerRequest(bannerSize);
        // Kept hidden until showCurrentAd has a banner to attach.
        adLayout.setVisibility(View.GONE);
        log("Init.");
    }

    private void log(String log) {
        ys0.l("", "Pangle Banner Bid : " + adId + " : " + log);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;

        // Fails at once without setting isQueryingPrice, so a later call can try again after the
        // SDK is ready.
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't init success.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        // This call then yields no price callback of its own; the caller gets the result of the
        // pending query.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish.");
            return;
        }

        isQueryingPrice = true;
        // Example: query 1 is muted by destructCallback and query 2 starts; a late onAdLoaded for
        // query 1 sees 1 != 2 and returns, so only query 2 fills bannerAdCache.
        final int query = ++queryCount;
        log("query price start.");

        PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // After destructCallback, late SDK callbacks of its query are dropped, even once a
                // new query started, and isQueryingPrice is left as destructCallback set it.
                if ( isHangUp || query != queryCount ) return;

                isQueryingPrice = false;
                OnSdkPriceError(message);
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                if ( isHangUp || query != queryCount ) return;

                // Cleared before the null check, so a null ad still lets the next bidQueryPrice
                // load.
                isQueryingPrice = false;

                if (ad == null) {
                    OnSdkPriceError("banner null when loaded");
                    log("Loaded banner is null.");
                    return;
                }

                // Stored before the price check so notifyLoss below can report the loss on this
                // ad; the ad it replaces (shown before the last swap, or never shown) is destroyed.
                if (bannerAdCache != null) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ad;

                // Accepts Double, Float or Integer; a missing key or any other type leaves price
                // at -1. Example: Integer 3 gives 3.0f, Double 1.25 gives 1.25f.
                Object priceObj = bannerAdCache.getMediaExtraInfo().get("price");
                float price = -1F;
                try {
                    if(priceObj instanceof  Double) {
                        price = (float)((Double)priceObj).doubleValue();
                    }
                    else if(priceObj instanceof Float) {
                        price = ((Float)priceObj).floatValue();
                    }
                    else if(priceObj instanceof Integer) {
                        price = ((Integer)priceObj).intValue();
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                // A negative price fails the bid and reports a loss of 0 on the cached ad, which
                // stays in bannerAdCache until the next load or onDestroy destroys it.
                if ( price < 0 ) {
                    OnSdkPriceError("price is 0.");
                    notifyLoss(0);
                    return;
                }

                OnSdkPriceReady(price);

                // Only ads with a valid price get the listener, before any swap moves them into
                // bannerAd.
                bindAdListener(bannerAdCache);
            }
        });
    }

    /**
     * Click and dismiss events go to the base adapter, and a click also pauses the game; showing
     * is only logged here because showCurrentAd reports it itself.
     */
    private void bindAdListener(PAGBannerAd ad) {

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

    }

    /**
     * Clears the target layout first so only one banner view is attached; the background-image
     * variant uses adViewBgLayout. It needs a non-null bannerAd, which showCurrentAd checks.
     */
    public void addView()
    {
        if ( !isBannerWithBackgroundImage() ) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.getBannerView());
        }
        else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.getBannerView());
        }
    }
    @Override
    public void preloadCacheAd() {
        // Reports loading started and finished at once, because the ad was already loaded during
        // the price query.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
        log("Preloaded");
    }

    @Override
    public void showCurrentAd() {
        // Still null if no swap has followed a successful query.
        if ( bannerAd == null ) {
            log("Banner is Null.");
            return;
        }

        addView();
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    @Override
    public void notifyWin(float price) {
        log(pp.f("notify_result Win : ", price));
        // After a swap the cache holds the previously shown ad, so the result must be reported
        // before swap to reach the ad that bid.
        if ( bannerAdCache != null ) {
            bannerAdCache.win((double) price);
        }

    }

    @Override
    public void notifyLoss(float price) {
        log(pp.f("notify_result Loss : ", price));
        if ( bannerAdCache != null ) {
            // Only the price is passed; the two other loss arguments are null.
            bannerAdCache.loss((double) price, null, null);
        }
    }

    @Override
    public void swap() {
        log("Swap.");
        // After a swap, bannerAdCache holds the previously shown ad until the next query replaces
        // and destroys it.
        PAGBannerAd tmp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tmp;
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");

        // The ads are kept; this only mutes pending callbacks and frees the busy flag so the next
        // bidQueryPrice can load.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void onDestroy() {
        // Both ads are nulled after destroy, so later showCurrentAd, notifyWin and notifyLoss
        // calls skip them.
        if(bannerAd != null)
        {
            bannerAd.destroy();
            bannerAd = null;
        }
        if(bannerAdCache != null)
        {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }
}
