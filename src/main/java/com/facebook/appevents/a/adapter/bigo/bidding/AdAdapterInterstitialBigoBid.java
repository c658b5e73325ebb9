package com.facebook.appevents.a.adapter.bigo.bidding;

import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;

/**
 * Interstitial bidding adapter: the ad loaded by the price query is the one shown. pending is the
 * query in flight; an answer for any other ad (one dropped by destructCallback) is ignored.
 */
public class AdAdapterInterstitialBigoBid extends AdAdapter
        implements IAdBidding, AdLoadListener, AdInteractionListener {

    Ad ad;
    private Ad pending;
    String format = "Interstitial";

    void log(String log) {
        ys0.l("", "Bigo " + format + " Bid : " + adId + " : " + log);
    }

    Ad newAd() {
        return new InterstitialAd(adId);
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
        pending.load(this);
    }

    @Override
    public void onError(Ad failed, String message) {
        // The identity check discards answers for a query dropped by destructCallback.
        if (failed != pending) return;
        pending = null;
        log("queryPrice failed: " + message);
        OnSdkPriceError(message);
    }

    @Override
    public void onAdLoaded(Ad loaded) {
        if (loaded != pending) return;
        pending = null;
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
        // The bid query already loaded the ad.
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // With no loaded ad, a close is reported at once so the game does not wait.
        if (ad == null) {
            onSdkAdClosed();
            return;
        }
        // The listener is set before show so the opened and closed callbacks reach this adapter.
        ad.setAdInteractionListener(this);
        ad.show();
    }

    @Override
    public void onAdOpened() {
        onSdkAdShowing();
        onPauseGameByAd();
        log("Show.");
    }

    @Override
    public void onAdClosed() {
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
        // Lets a new query start. The dropped ad's answer is ignored, and an already loaded ad
        // stays showable.
        pending = null;
    }
}
