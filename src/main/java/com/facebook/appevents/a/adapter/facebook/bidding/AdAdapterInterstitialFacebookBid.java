/*
 * Fetches a Facebook interstitial bid and loads and shows the ad it names. bidQueryPrice bumps
 * queryCount and starts a thread with an InterstitialBidQueryRunnable holding this adapter.
 * queryPrice and continueQueryPrice fetch the bid, keep it in bidResponse and report its price.
 * preload builds an InterstitialAd from the bid's placement and payload and loads it into
 * interstitialBid, and show displays it. A load error or a dismissal destroys the ad through
 * freeAd, so a later show reports a close, and isHangUp, set by destructCallback, mutes the bid
 * and load callbacks until the next bidQueryPrice or preload.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.StringUtils;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.chartboost.heliumsdk.impl.InterstitialBidQueryRunnable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class AdAdapterInterstitialFacebookBid extends AdAdapter implements IAdBidding {

    /**
     * Empty until init finds the Facebook platform adapter; bidQueryPrice does nothing while it is
     * empty.
     */
    private String appId = "";
    /**
     * Last accepted bid; null after a failed answer, which makes preload report an error and the
     * win/loss notices do nothing.
     */
    private BidWithNotification bidResponse = null;
    /**
     * Ad built by preload; it is non-null from the start of loading until an error, a dismissal or
     * onDestroy frees it.
     */
    private InterstitialAd interstitialBid = null;

    private boolean isHangUp = false;
    /** Counts the queries started; a bid answers only while its own query is the latest. */
    private int queryCount = 0;

    /**
     * The bidder is local and built for each query with the interstitial format. Example: a query
     * that captured 1 and answers after queryCount reached 2 is ignored.
     */
    private void continueQueryPrice(String inPayload) {
        final int query = queryCount;
        BidderWithNotifier bidderWithNotifier = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.INTERSTITIAL, inPayload)
                .setTestMode(TestAdManager.isTestFacebook).buildWithNotifier();
        bidderWithNotifier.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification bid) {
                if (isHangUp || query != queryCount) {
                    return;
                }
                if (bid != null) {
                    log(StringUtils.builder("query price finished with price : ")
                            .append(bid.getPrice() / 100.0).append(" with currency : ")
                            .append(bid.getCurrency()).toString());
                    bidResponse = bid;
                    // The price is divided by 100 before reporting, so a bid price of 250 becomes
                    // 2.5.
                    OnSdkPriceReady((float) bidResponse.getPrice() / 100);
                } else {
                    log("query price error with null response");
                    bidResponse = null;
                    OnSdkPriceError("query price error null response");
                }
            }

            @Override
            public void handleBidResponseFailure(String s) {
                if (isHangUp || query != queryCount) {
                    return;
                }
                log("query price error: " + s);
                bidResponse = null;
                OnSdkPriceError(s);
            }
        });
    }

    /**
     * Destroys and clears the current ad; show() then reports a close instead of showing.
     */
    private void freeAd() {
        if (interstitialBid != null) {
            interstitialBid.destroy();
            interstitialBid = null;
        }
    }

    private void log(String msg) {
        ConsoleLogger.log("", String.format("Facebook Bid inter: %s : %s", adId,
                msg));
    }

    public void queryPrice(String inPayload) {
        continueQueryPrice(inPayload);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // Without an appId no query is counted and no thread starts.
        if (appId.equals("")) {
            log("query price but no appId");
            return;
        }
        log("query price start");
        // Bumped before the thread starts, so answers to any earlier query are dropped from now
        // on.
        queryCount++;
        (new Thread(new InterstitialBidQueryRunnable(this))).start();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        AdPlatformAdapter adPlatformAdapter = AdUtils.getAdPlatformAdapter(AdPlatform.Facebook.getPlatform());
        if (adPlatformAdapter == null) {
            log("Platform Adapter is null, init Failed.");
            return;
        }
        log("init");
        appId =  adPlatformAdapter.getIdList();
    }

    @Override
    public void notifyLoss(float price) {
        log(StringUtils.concatFloat("notify loss : ", price));
        // Uses a local copy so the background thread notifies the bid held when this was called.
        final BidWithNotification bid = bidResponse;
        if (bid != null) {
            (new Thread(
                    () -> {
                        bid.notifyLoss();
                    }
            )).start();
        }
    }

    @Override
    public void notifyWin(float price) {
        log(StringUtils.concatFloat("notify win : ", price));
        final BidWithNotification bid = bidResponse;
        if (bid != null) {
            (new Thread(
                    () -> {
                        bid.notifyWin();
                    }
            )).start();
        }
    }

    @Override
    public void onDestroy() {
        // The interstitial is destroyed before the superclass teardown.
        freeAd();
        super.onDestroy();
    }

    @Override
    public void preload() {
        // Loading reopens the callbacks that destructCallback muted.
        isHangUp = false;

        if (bidResponse == null) {
            onSdkAdLoadError(false, "没有请求好的价格数据");
        } else {
            log("start preload ad");
            // An earlier ad, loaded or not, is destroyed before a new one is built.
            freeAd();

            InterstitialAd ad = new InterstitialAd(activity, bidResponse.getPlacementId());
            InterstitialAdListener adListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isHangUp) {
                        return;
                    }
                    // Error code 1001 is passed as the first flag of the load error. The failed ad
                    // is freed, so a following show() reports closed.
                    onSdkAdLoadError(adError.getErrorCode() == 1001, StringUtils.builder("【").append(adError.getErrorCode()).append("】")
                            .append(adError.getErrorMessage()).toString());
                    freeAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isHangUp) {
                        return;
                    }
                    onSdkAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onSdkAdClicked();
                    // A click both reports the click and pauses the game.
                    onPauseGameByAd();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    log("Impression");
                }


                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The game is paused when the ad appears on screen.
                    onPauseGameByAd();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The ad is freed before the close is reported, so a show() triggered by the
                    // close finds no ad and reports closed again rather than showing a dismissed
                    // ad.
                    freeAd();
                    onSdkAdClosed();
                }
            };

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = ad.buildLoadAdConfig().withAdListener(adListener).withBid(bidResponse.getPayload()).build();

            // The ad is stored before loadAd, so an error callback's freeAd finds and destroys it;
            // loading is reported only after loadAd has been called.
            interstitialBid = ad;
            interstitialBid.loadAd(loadAdConfig);
            onSdkAdStartLoading();
        }
    }

    @Override
    public void show() {
        // Showing is reported before the SDK show call; with no ad, a close is reported at once.
        if (interstitialBid != null) {
            onSdkAdShowing();
            interstitialBid.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        show();
    }
}
