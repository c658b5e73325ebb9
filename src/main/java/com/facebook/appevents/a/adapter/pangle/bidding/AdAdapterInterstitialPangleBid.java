/*
 * Runs the price bid for a Pangle interstitial and shows the winning ad. bidQueryPrice clears
 * interstitialAd, loads a new ad and reports its "price" extra through OnSdkPriceReady or
 * OnSdkPriceError; notifyWin and notifyLoss forward the auction result to whatever ad the field
 * holds, and show displays it. isQueryingPrice keeps one load in flight, while isHangUp and
 * queryCount mute callbacks after destructCallback or from older queries. preload reports a
 * finished load at once without calling the SDK.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterInterstitialPangleBid extends AdAdapter implements IAdBidding {

    /**
     * Only ad slot: nulled when a query starts, set on any non-null load even if its price is
     * invalid, and read by show, notifyWin and notifyLoss.
     */
    private PAGInterstitialAd interstitialAd;
    private boolean isQueryingPrice;
    /**
     * Set by destructCallback so load callbacks return early; bidQueryPrice and preload clear it.
     */
    private boolean isHangUp;
    /** Counts the queries started; a load answers only while its own query is the latest. */
    private int queryCount;

    public AdAdapterInterstitialPangleBid() {
        interstitialAd = null;
        isQueryingPrice = false;
        isHangUp = false;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        log("Init.");
    }

    private void log(String log) {
        ys0.l("", "Pangle Interstitial Bid : " + adId + " : " + log);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;

        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't initiated.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        // No second load starts; this call produces no price callback and the pending query's
        // result stands.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // Example: query 1 is muted by destructCallback and query 2 starts; query 1's late
        // callback compares 1 with 2 and returns.
        final int query = ++queryCount;
        log("Query price start.");

        // While this load is pending, show closes at once and win or loss notices are skipped.
        interstitialAd = null;

        PAGInterstitialRequest adRequest = new PAGInterstitialRequest();

        PAGInterstitialAd.loadAd(adId, adRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                if ( isHangUp || query != queryCount ) return;

                isQueryingPrice = false;
                OnSdkPriceError(message);
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                if ( isHangUp || query != queryCount ) return;

                // Cleared before the null check so a null ad still frees the next query.
                isQueryingPrice = false;

                if (ad == null) {
                    OnSdkPriceError("interstitial null when loaded");
                    log("Error. Interstitial is null");
                    return;
                }

                // Accepts Double, Float or Integer; a missing key or another type leaves price at
                // -1, e.g. Integer 5 gives 5.0f.
                Object priceObj = ad.getMediaExtraInfo().get("price");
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

                // Stored before the price check so the notifyLoss(0) below reaches this ad.
                interstitialAd = ad;

                log("start downLoad cache when queryPrice finished. ecpm is: " +price);
                if ( price < 0 ) {
                    OnSdkPriceError("price is 0.");
                    notifyLoss(0);
                    return;
                }
                else{
                    OnSdkPriceReady(price);
                }

            }
        });
    }

    @Override
    public void preload() {
        // The ad was already fetched during the price query, so loading is reported finished at
        // once.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        super.show();

        // Reporting a close when there is no ad keeps the caller from waiting on a display that
        // never starts.
        if ( interstitialAd == null ) {
            onSdkAdClosed();
            return;
        }

        // Bound at each show, before the call to show, so this display's events reach the base
        // adapter; showing and clicks both pause the game.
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
                onSdkAdClosed();
                log("Closed.");
            }
        });

        interstitialAd.show(activity);
    }

    @Override
    public void notifyWin(float price) {
        log(pp.f("notify_result Win : ", price));
        // Reaches the ad from the latest successful load; skipped while a query is pending because
        // the field was nulled.
        if ( interstitialAd != null ) {
            interstitialAd.win((double) price);
        }

    }

    @Override
    public void notifyLoss(float price) {
        log(pp.f("notify_result Loss : ", price));
        if ( interstitialAd != null ) {
            interstitialAd.loss((double) price, null, null);
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");

        // interstitialAd is kept; only late callbacks are muted and the busy flag freed for the
        // next query.
        isHangUp = true;
        isQueryingPrice = false;
    }
}
