/*
 * Runs a banner bid in four steps: bidQueryPrice fetches a 320x50 display price and keeps the
 * response, preloadCacheAd builds a yl view in oldAdView from that response, swap moves it into
 * curAdView, and showCurrentAd attaches curAdView to the layout. The steps depend on this order,
 * because preloadCacheAd reports an error without a stored response and showCurrentAd attaches
 * nothing until swap has filled curAdView. isHangUp and queryCount are shared by the price and
 * view callbacks so that stale results are dropped.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.chartboost.heliumsdk.impl.cl;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.el;
import com.chartboost.heliumsdk.impl.il;
import com.chartboost.heliumsdk.impl.jl;
import com.chartboost.heliumsdk.impl.nn;
import com.chartboost.heliumsdk.impl.ul;
import com.chartboost.heliumsdk.impl.vl;
import com.chartboost.heliumsdk.impl.wl;
import com.chartboost.heliumsdk.impl.yl;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterBannerAmazonBid extends AdAdapterBanner implements IAdBidding {
    /**
     * The last successful bid response, or null after a failed query; preloadCacheAd loads nothing
     * without it.
     */
    private vl AdResponse;
    /**
     * curAdView is the view that gets shown, and oldAdView is the view being preloaded or, after
     * swap, the one that was replaced.
     */
    private yl curAdView = null;
    private yl oldAdView = null;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;
    /** Counts the queries started; a price answers only while its own query is the latest. */
    private int queryCount = 0;

    private void addView() {
        log("add View");

        // Removing all views first keeps one banner in the chosen layout, and index -1 appends it.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView, -1);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView, -1);
        }
    }

    /**
     * Only the preload slot is destroyed, so a banner that is showing survives a reload.
     */
    private void freeAd() {
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
    }

    private void log(String text) {
        ys0.l("【AD】", "Amazon Banner Bid : " + adId + " : " + text);
    }

    @Override
    public void bidQueryPrice() {
        // Clearing the hang-up flag here lets callbacks from this new query, and only from it,
        // reach the listener again after destructCallback.
        isHangUp = false;
        log("bid queryPrice");

        if (!dl.d()) {
            log("Amazon SDK init fail");
            OnSdkPriceError("query price fail : Amazon SDK init fail");
            return;
        }
        // A call made while a query is pending returns without any callback to the caller.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // With query 1 pending, destructCallback runs, then bidQueryPrice starts query 2. A late
        // answer for query 1 sees 1 != 2 and is dropped, while query 2's answer passes.
        final int query = ++queryCount;

        log("query price start");
        ul adPriceRequest = new ul();
        adPriceRequest.e(new wl(320, 50, el.DISPLAY, adapterKey, null));
        adPriceRequest.c(new jl() {
            @Override
            public void onSuccess(final vl response) {
                // After destructCallback the result is dropped, even once a new query started, and
                // isQueryingPrice stays as destructCallback left it.
                if (isHangUp || query != queryCount) {
                    return;
                }

                final String price = nn.d(response);
                log("query price finished with encoding price : " + price);
                // The price is reported before AdResponse is stored, and isQueryingPrice is
                // cleared last.
                OnSdkGotEncryptCPM(price);
                AdResponse = response;
                isQueryingPrice = false;
            }

            @Override
            public void onFailure(cl ex) {
                if (isHangUp || query != queryCount) {
                    log("hang up");
                    return;
                }
                isQueryingPrice = false;
                // Clearing the response makes a later preloadCacheAd report "no ready price data"
                // instead of loading an old bid.
                AdResponse = null;
                log("fail to load Amazon bid : "+ex.b);
                OnSdkPriceError("query price fail : " + ex.b);
            }
        });
    }

    @Override
    public void notifyWin(float price) {
        log("notify win.");
    }

    @Override
    public void notifyLoss(float price){
        log("notify loss.");
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        // Clearing this lets the next bidQueryPrice start at once instead of waiting for the
        // pending answer.
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        // The banner starts hidden until showBanner or showCurrentAd makes adLayout visible.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        log("Destroy.");

        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }

        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
        log("Hide.");
    }

    @Override
    public void preloadCacheAd() {
        // Clearing the flag lets load callbacks from the view built below reach the listener.
        isHangUp = false;

        if (AdResponse == null) {
            onSdkAdLoadError(false, "no ready price data");
            log( "preloading ad error");
            return;
        }
        // Any earlier preloaded view is destroyed before its slot is reused.
        freeAd();

        oldAdView = new yl(this.activity, new il() {
            @Override
            public void onAdClicked(View ad) {
                log("clicked");
                onSdkAdClicked();
            }

            @Override
            public void onAdClosed(View ad) {
                log("close");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailed(View ad) {
                // Hang-up blocks only load results, while clicks, closes and leaving the app are
                // still forwarded.
                if (isHangUp) {
                    return;
                }
                log("load ad failed");
                onSdkAdLoadError(false, "load fail");
                // A failed view is destroyed and oldAdView is nulled, so a swap after this leaves
                // curAdView null.
                freeAd();
            }

            @Override
            public void onAdLeftApplication(View ad) {
                log("leave app");
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View ad) {
                if (isHangUp) {
                    return;
                }
                log("loaded");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpen(View ad) {
                log("open");
            }

            @Override
            public void onImpressionFired(View ad) {
                log("onImpressionFired");
            }
        });

        log("preloading ad.");
        Bundle extras = AdResponse.e();
        // The view loads from the bid response's extras bundle, with null as the first argument.
        oldAdView.d(null, extras);
        onSdkAdStartLoading();
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    @Override
    public void showCurrentAd() {
        // A missing view still reports showing, so the caller is not left waiting.
        if (curAdView == null) {
            onSdkAdShowing();
            log("Current view is null.");
            return;
        }

        log("show.");
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        log("Swap.");
        // After the swap, oldAdView holds the previously shown view, which the next preloadCacheAd
        // destroys.
        yl temp = curAdView;
        curAdView = oldAdView;
        oldAdView = temp;
    }
}
