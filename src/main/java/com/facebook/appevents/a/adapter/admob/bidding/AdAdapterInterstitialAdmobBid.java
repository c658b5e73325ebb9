/*
 * Loads and shows AdMob full-screen interstitials for an in-house bidding round. bidQueryPrice
 * takes the next bid from the static queue and reports its price. preload then requests an
 * interstitial with that bid's ad string, keeps the loaded ad and attaches the full-screen
 * callbacks. show displays it, or reports a close straight away when nothing is loaded. Win and
 * loss notices fill price placeholders into the bid's URLs and send an HTTP GET.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.os.Bundle;

import com.chartboost.heliumsdk.impl.HttpRequester;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdAdapterInterstitialAdmobBid extends AdAdapter implements IAdBidding {

    // Pending bids, consumed one at a time by bidQueryPrice()
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();

    public AdAdapterAdmob.GoogleBidAd bid = null;
    /**
     * Holds an ad only between a successful load and its dismissal or failed show. show uses null
     * to detect that nothing is ready.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Set by destructCallback and cleared by bidQueryPrice and preload. Load callbacks that arrive
     * while it is set change nothing.
     */
    private boolean isHangUp = false;

    private void setInterstitialAdListener() {
        // Attaching the callbacks requires a loaded ad, so this is called only after
        // interstitialAd is assigned in onAdLoaded.
        if (interstitialAd == null) return;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                log("Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                log("Dismissed.");
                // Clearing the reference means the same ad is never shown twice; a new preload is
                // needed first.
                interstitialAd = null;
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is reported as a close, so the caller gets the same end-of-ad
                // signal either way.
                interstitialAd = null;
                log("Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            @Override
            public void onAdImpression() {
                log("Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                log(" Show.");
                // The game is paused both when the ad starts covering the screen and when it is
                // clicked.
                onPauseGameByAd();
            }
        });
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        AdAdapterAdmob.setInterId(adId);
    }

    @Override
    public void preload() {
        isHangUp = false;
        onSdkAdStartLoading();
        // With no bid taken by bidQueryPrice, loading fails immediately and is not flagged as
        // no-fill.
        if (bid == null) {
            onSdkAdLoadError(false, "No Ready bid");
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                    .setAdString(bid.adString)
                    .build();
            InterstitialAd.load(activity.getApplicationContext(), adId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            if (isHangUp) return;
                            log(" Failed to load. errorMsg : " + adError.getMessage());
                            interstitialAd = null;
                            // Code to be executed when an ad request fails.
                            boolean isNoFill = adError.getCode() == AdRequest.ERROR_CODE_NO_FILL;
                            // The error code is wrapped in bracket characters and followed by the
                            // SDK message, for example the code 3 in brackets and then the text.
                            String errorMsg = "\u3010" + adError.getCode() + "\u3011" + adError.getMessage();
                            onSdkAdLoadError(isNoFill, errorMsg);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            if (isHangUp) return;
                            // The ad is stored before the callbacks are attached, because
                            // setInterstitialAdListener returns early on null.
                            interstitialAd = ad;
                            log("Loaded");

                            setInterstitialAdListener();

                            onSdkAdLoaded();
                        }
                    });
        }
    }

    private Bundle makeFirebaseParam() {
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", AdType.Admob_Bid_Interstitial.getType());
        bundle.putString("ad_id", adId);
        return bundle;
    }

    private void log(String message) {
        if (message.length() >= 3 * 1000) {
            for (int i = 0; i < message.length(); i += 3 * 1000) {
                int end = Math.min(i + 3 * 1000, message.length());
                ConsoleLogger.log("", "AdMob Interstitial Bid: " + adId + " : " + message.substring(i, end));
            }
        } else {
            ConsoleLogger.log("", "AdMob Interstitial Bid: " + adId + " : " + message);
        }
    }

    @Override
    public void show() {
        // The base show runs first in every case. With no loaded ad the caller gets an immediate
        // close instead of a showing event.
        super.show();
        if (interstitialAd != null) {
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            onSdkAdClosed();
            log("Closed.");
        }
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
        // Each call consumes one bid from the shared queue. An empty queue reports a price error
        // and leaves bid null, which also turns the notify methods into no-ops.
        bid = bidQuery.poll();
        if (bid != null) {
            log("price: " + bid.price + " points size:" + bidQuery.size());
            this.OnSdkPriceReady(bid.price);
        } else {
            OnSdkPriceError("No Ready bid");
        }
    }

    @Override
    public void notifyWin(float price) {
        if (bid == null) return;
        String minToWin = "" + price;
        // Only the minimum-to-win placeholder is filled, with the price written as text by
        // concatenation.
        String winUrl = bid.winUrl.replace(AdAdapterAdmob.AUCTION_MIN_TO_WIN, minToWin);
        log("Win! Notify Admob");
        Map<String, String> params = new HashMap<>();
        HttpRequester.get(winUrl, params);
        log("lost " + bid.lostUrl);
    }

    @Override
    public void notifyLoss(float price) {
        if (bid == null) return;
        String finalPrice = "" + price;
        // The loss reason placeholder is always "102"; the price placeholder gets the price passed
        // in.
        String lostUrl = bid.lostUrl.replace(AdAdapterAdmob.AUCTION_LOSS, "102").replace(AdAdapterAdmob.AUCTION_PRICE, finalPrice);
        log("Lost. Notify Admob");
        Map<String, String> params = new HashMap<>();
        HttpRequester.get(lostUrl, params);
        log("lost " + lostUrl);
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }
}
