/*
 * Runs an interstitial bid in three steps: bidQueryPrice fetches a price for adapterKey and keeps
 * the response, preload builds an ll with an ml listener and fetches the ad from that response's
 * "bid_html_template" extra, and show starts DTBInterstitialActivity for the cached ll. preload
 * needs a stored response, and show needs a preloaded interstitial. isHangUp and queryCount drop
 * price and load results that arrive after destructCallback or belong to an older query.
 * Exceptions from fetching and showing are caught and reported through um.e and fj.b.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.chartboost.heliumsdk.impl.cl;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.fj;
import com.chartboost.heliumsdk.impl.jl;
import com.chartboost.heliumsdk.impl.ll;
import com.chartboost.heliumsdk.impl.ml;
import com.chartboost.heliumsdk.impl.nn;
import com.chartboost.heliumsdk.impl.ul;
import com.chartboost.heliumsdk.impl.um;
import com.chartboost.heliumsdk.impl.vl;
import com.chartboost.heliumsdk.impl.wl;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterInterstitialAmazonBid extends AdAdapter implements IAdBidding {
    /**
     * Set by preload and kept after show, so show can run again on the same object.
     */
    private ll interstitial;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;
    /** Counts the queries started; a price answers only while its own query is the latest. */
    private int queryCount = 0;
    /**
     * The last successful bid response, cleared when a query fails.
     */
    private vl AdResponse;

    /**
     * This only drops the reference and destroys nothing.
     */
    private void freeAd() {
        if (interstitial != null) {
            interstitial = null;
        }
    }

    private void log(String text) {
        ys0.l("【AD】", "Amazon Interstitial Bid : " + adId + " : " + text);
    }

    @Override
    public void bidQueryPrice() {
        // The flag is cleared before the SDK-state check, so even a call that ends in a price
        // error re-enables callbacks.
        isHangUp = false;

        if (!dl.d()) {
            log("Amazon SDK init fail");
            OnSdkPriceError("query price fail : Amazon SDK init fail");
            return;
        }

        // A call made while a query is pending is ignored without any callback.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // Each query keeps its own number, and a callback passes only while that number is still
        // the latest queryCount.
        final int query = ++queryCount;

        log("Amazon query price start");

        ul adPriceRequest = new ul();
        // Unlike the banner, the request names no size and is built only from adapterKey.
        adPriceRequest.e(new wl.a(adapterKey));
        adPriceRequest.c(new jl() {
            @Override
            public void onSuccess(vl response) {
                // Results arriving after destructCallback are ignored, even once a new query started.
                if (isHangUp || query != queryCount) {
                    return;
                }

                String price = nn.d(response);
                log( " query price finished with encoding price : " + price);
                OnSdkGotEncryptCPM(price);
                AdResponse = response;
                isQueryingPrice = false;
            }

            @Override
            public void onFailure(cl ex) {
                if (isHangUp || query != queryCount) {
                    ys0.l("【AD】", "Amazon hang up");
                    return;
                }
                isQueryingPrice = false;
                // A null response makes the next preload report "no ready price data".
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
        log("Destruct Callback");
        isHangUp = true;
        // Clearing this lets a new bidQueryPrice start while the old answer is still pending.
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
    }

    @Override
    public void preload() {
        isHangUp = false;

        // Without a successful bid there is nothing to fetch, so a load error is reported at once.
        if (AdResponse == null) {
            log("preloading ad error, no ready price data.");
            onSdkAdLoadError(false, "Amazon no ready price data");
            return;
        }
        log("preloading ad.");
        freeAd();

        interstitial = new ll(this.activity, new ml() {

            @Override
            public void onAdClicked(View view) {
                log("clicked.");
                onSdkAdClicked();
                // Clicking, opening and leaving the app each call onPauseGameByAd, so one ad can
                // trigger it more than once.
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed(View view) {
                log("closed.");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailed(View view) {
                // Hang-up blocks only load results, while clicks, closes and pauses are still
                // forwarded.
                if (isHangUp) {
                    return;
                }
                log("load Ad Failed.");
                onSdkAdLoadError(false, "load fail");
            }

            @Override
            public void onAdLeftApplication(View view) {
                log("leave app.");
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View view) {
                if (isHangUp) {
                    return;
                }
                log("loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpen(View view) {
                onPauseGameByAd();
                log("showing.");
            }

            @Override
            public void onImpressionFired(View view) {
                log("onImpressionFired.");
            }

            @Override
            public void onVideoCompleted(View view) {}
        });

        Bundle extras = AdResponse.e();
        try {
            // A missing template becomes an empty string, and a failed fetch is caught so
            // onSdkAdStartLoading still runs.
            interstitial.d.d(extras.getString("bid_html_template", ""), extras);
        } catch (RuntimeException e) {
            um.e(ll.a, "Fail to execute fetchAd method with bundle argument");
            fj.b(1, 1, "Fail to execute fetchAd method with extraData argument", e);
        }

        log("preloading ad");
        onSdkAdStartLoading();
    }

    @Override
    public void show() {

        if (interstitial != null) {
            // Showing is reported before the controller check, so it is reported even when no
            // activity starts.
            onSdkAdShowing();
            try {
                if (interstitial.d.getController() == null) {
                    um.e(ll.a, "Fail to show the interstitial ad");
                    fj.b(1, 1, "There is no controller before showing the interstitial ad", null);
                } else {
                    // The interstitial is cached by its hash code so the activity can find it
                    Intent intent = new Intent(interstitial.c, DTBInterstitialActivity.class);
                    ll.b.put(interstitial.hashCode(), interstitial);
                    intent.putExtra("INTERSTITIAL_CACHE_KEY", interstitial.hashCode());
                    // interstitial.a() runs after the cache entry is written and before the
                    // activity is started.
                    interstitial.a();
                    interstitial.c.startActivity(intent);
                }
            } catch (RuntimeException e) {
                um.e(ll.a, "Fail to execute show method");
                fj.b(1, 1, "Fail to execute show method", e);
            }
        }else {
            // With no interstitial, a close is reported in place of a show.
            onSdkAdClosed();
        }
    }
}
