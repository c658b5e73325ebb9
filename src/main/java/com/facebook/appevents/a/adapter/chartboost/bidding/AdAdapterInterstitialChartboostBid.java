package com.facebook.appevents.a.adapter.chartboost.bidding;

import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.AdCallback;
import com.chartboost.sdk.ads.Interstitial;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

/**
 * Interstitial bidding adapter: the ad cached by the price query is the one shown. pending is the
 * query in flight; an answer for any other ad (one dropped by destructCallback) is ignored.
 */
public class AdAdapterInterstitialChartboostBid extends AdAdapter implements IAdBidding, AdCallback {

    Ad ad;
    private Ad pending;
    String format = "Interstitial";

    void log(String log) {
        ys0.l("", "Chartboost " + format + " Bid : " + adId + " : " + log);
    }

    Ad newAd() {
        return new Interstitial(adId, this);
    }

    @Override
    public void bidQueryPrice() {
        // Only one query runs at a time. A call made meanwhile is dropped, not queued.
        if (pending != null) {
            log("requesting, waiting for last query finish");
            return;
        }
        log("Query price start.");
        // Cleared so a show after a failed or pending query closes at once.
        ad = null;
        pending = newAd();
        pending.cache();
    }

    @Override
    public void onAdLoaded(Ad loaded, String error) {
        // The identity check discards answers for a query dropped by destructCallback.
        if (loaded != pending) return;
        pending = null;
        // A failed cache arrives as a non-null error; ad stays null, so show reports a close.
        if (error != null) {
            log("queryPrice failed: " + error);
            OnSdkPriceError(error);
            return;
        }
        // Kept even without a price, so notifyLoss below reaches this ad.
        ad = loaded;
        float price = (float) loaded.getBidPrice();
        log("ecpm is: " + price);
        if (price < 0) {
            OnSdkPriceError("no price");
            notifyLoss(0);
        } else {
            OnSdkPriceReady(price);
        }
    }

    @Override
    public void preload() {
        // The bid query already cached the ad.
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // With no cached ad, a close is reported at once so the game does not wait.
        if (ad == null) {
            onSdkAdClosed();
            return;
        }
        ad.show();
    }

    @Override
    public void onAdShown(Ad shown) {
        onSdkAdShowing();
        onPauseGameByAd();
        log("Show.");
    }

    @Override
    public void onAdDismiss(Ad shown) {
        onSdkAdClosed();
        log("Closed.");
    }

    @Override
    public void notifyWin(float price) {
        log(pp.f("notify_result Win : ", price));
        if (ad != null) ad.notifyWin(price);
    }

    @Override
    public void notifyLoss(float price) {
        log(pp.f("notify_result Loss : ", price));
        if (ad != null) ad.notifyLoss(price);
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        // Lets a new query start. The dropped ad's answer is ignored, and an already cached ad
        // stays showable.
        pending = null;
    }
}
