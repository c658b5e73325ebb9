/*
 * Shows AdMob banners bought through an in-house bidding round, using two AdView objects so one
 * can load in the background while the other is on screen. bidQueryPrice takes the next pending
 * bid from the static queue and reports its price. preloadCacheAd then loads that bid's ad string
 * into the cache view, swap exchanges the cache and displayed views, and showCurrentAd puts the
 * displayed view into the banner layout. notifyWin and notifyLoss fill price placeholders in the
 * bid's URLs and send them with an HTTP GET.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.view.View;

import com.chartboost.heliumsdk.impl.HttpRequester;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdAdapterBannerAdmobBid extends AdAdapterBanner implements IAdBidding {

    // Pending bids, consumed one at a time by bidQueryPrice()
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();

    /**
     * Set by bidQueryPrice and read by preloadCacheAd, notifyWin and notifyLoss. It stays
     * unchanged until the next bidQueryPrice.
     */
    public AdAdapterAdmob.GoogleBidAd bid = null;
    public AdView adView;
    /**
     * Receives every load. A loaded ad only reaches the screen after swap makes it adView and
     * showCurrentAd attaches it.
     */
    public AdView adViewCache;
    /**
     * Set by destructCallback and cleared by bidQueryPrice and preloadCacheAd. While set, load
     * results from either view are dropped.
     */
    public boolean isHangUp = false;

    /**
     * Both views get the same unit id, size, scale and listener. Only the load callbacks check
     * isHangUp, so clicks and closes are still reported after destructCallback.
     */
    private AdView createAdView() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adId);

        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());

        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isHangUp) return;
                log("Loaded");

                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if (isHangUp) return;
                log("Failed to load. errorMsg : " + adError.getMessage());
                // Code to be executed when an ad request fails.
                boolean isNoFill = adError.getCode() == AdRequest.ERROR_CODE_NO_FILL;
                // Only the numeric code is passed on; a code of 3 gives "error 3".
                String errorMsg = "error " + adError.getCode();
                onSdkAdLoadError(isNoFill, errorMsg);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                log("Opened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                log("Clicked. Left Application");
                onSdkAdClicked();
                // Besides counting the click, the game is paused because the ad may take the user
                // out of the app.
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                log("Closed");
                onSdkAdClosed();
            }
        });
        return adView;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);

        AdAdapterAdmob.setBannerId(adId);

        adView = createAdView();
        // A second view is built so a new ad can load without replacing the one currently shown.
        adViewCache = createAdView();
        hideBanner();
    }

    private void log(String message) {
        // Long messages are cut into 3000-character pieces, each logged with the prefix. A
        // 7000-character message gives pieces 0–3000, 3000–6000 and 6000–7000.
        if (message.length() >= 3 * 1000) {
            for (int i = 0; i < message.length(); i += 3 * 1000) {
                int end = Math.min(i + 3 * 1000, message.length());
                ConsoleLogger.log("", "AdMob Banner Bid: " + adId + " : " + message.substring(i, end));
            }
        } else {
            ConsoleLogger.log("", "AdMob Banner Bid: " + adId + " : " + message);
        }
    }


    @Override
    public void preloadCacheAd() {
        isHangUp = false;
        onSdkAdStartLoading();
        // Without a bid from bidQueryPrice there is no ad string to request, so the load fails at
        // once as a non-no-fill error.
        if (bid == null) {
            onSdkAdLoadError(false, "No Ready bid");
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                    .setAdString(bid.adString)
                    .build();
            adViewCache.loadAd(adRequest);
        }
    }

    @Override
    public void swap() {
        AdView temp = adView;
        adView = adViewCache;
        adViewCache = temp;
        log("Swap Ad.");
    }

    public void removeView() {
        // Picks the same container that addView uses, so the background-image setting decides
        // which layout is cleared.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    public void addView() {
        log("Add View");
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.addView(adView);
        }
    }

    @Override
    public void showCurrentAd() {
        // Clearing first leaves only the current view in the container and detaches adView if it
        // is already there, since a view with a parent cannot be added again.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);

        log("Show");
        onSdkAdShowing();
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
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
        // The float is turned into text by concatenation, so 1.5f replaces the placeholder with
        // "1.5".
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
        // The loss placeholder always becomes "102", and the price placeholder becomes the given
        // price as text.
        String lostUrl = bid.lostUrl.replace(AdAdapterAdmob.AUCTION_LOSS, "102").replace(AdAdapterAdmob.AUCTION_PRICE, finalPrice);
        log("Lost. Notify Admob");
        Map<String, String> params = new HashMap<>();
        HttpRequester.get(lostUrl, params);
        log("lost " + lostUrl);
    }

}
