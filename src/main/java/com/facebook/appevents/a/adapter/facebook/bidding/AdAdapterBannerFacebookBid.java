/*
 * Wins and loads a Facebook bidding banner in two phases. bidQueryPrice bumps queryCount and
 * starts a thread with a BannerBidQueryRunnable holding this adapter. queryPrice and
 * continueQueryPrice ask for a 320x50 bid, keep it in bidResponse and report its price.
 * preloadCacheAd builds oldAdView from that bid and loads it, swap moves the loaded view into
 * curAdView, and showCurrentAd puts curAdView in the layout. isHangUp, set by destructCallback and
 * cleared by bidQueryPrice and preloadCacheAd, mutes the bid and load callbacks, while notifyWin
 * and notifyLoss report the outcome for the stored bid on a background thread.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.view.View;

import com.chartboost.heliumsdk.impl.StringUtils;
import com.chartboost.heliumsdk.impl.BannerBidQueryRunnable;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class AdAdapterBannerFacebookBid extends AdAdapterBanner implements IAdBidding {
    /**
     * Stays empty until init succeeds; while it is empty, bidQueryPrice returns before counting a
     * query or starting a thread.
     */
    private String appId = "";
    /**
     * Latest bid accepted by continueQueryPrice, or null after a failed or empty answer; when
     * null, preloadCacheAd reports a load error and notifyWin/notifyLoss do nothing.
     */
    private BidWithNotification bidResponse = null;
    private BidderWithNotifier bidderWithNotifier = null;

    /**
     * View that is, or will be, placed in the layout; it is filled only by swap.
     */
    private AdView curAdView = null;
    /**
     * View being loaded from the current bid; freeAd and onDestroy destroy it, and swap hands it
     * to curAdView.
     */
    private AdView oldAdView = null;

    /**
     * While true, bid answers and load success/error callbacks return early; click and impression
     * callbacks still run.
     */
    private boolean isHangUp = false;
    /** Counts the queries started; a bid answers only while its own query is the latest. */
    private int queryCount = 0;

    /**
     * Clears the chosen layout first so it holds only curAdView; which layout is chosen depends on
     * isBannerWithBackgroundImage, and index -1 appends the view.
     */
    private void addView() {
        if (isBannerWithBackgroundImage() == false) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView, -1);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView, -1);
        }
    }

    /**
     * The query number is captured when the request starts. Example: a bid captured with 1 that
     * arrives after queryCount became 2 is dropped, so it can neither replace bidResponse nor
     * report a price.
     */
    private void continueQueryPrice(String inPayload) {
        final int query = queryCount;
        if (bidderWithNotifier != null) {
            bidderWithNotifier = null;
        }
        // A new bidder is built for every query, using the banner format, the caller's payload and
        // the test flag from TestAdManager.
        bidderWithNotifier = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.BANNER_320_50, inPayload)
                .setTestMode(TestAdManager.isTestFacebook)
                .buildWithNotifier();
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
                    // The bid price is divided by 100 before it is reported, so a bid price of 250
                    // is passed on as 2.5; the log line uses the same scale.
                    OnSdkPriceReady((float) bidResponse.getPrice() / 100);
                } else {
                    log("query price error with null response");
                    // Clearing the bid means a later preloadCacheAd reports an error instead of
                    // loading with an older bid.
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
     * Destroys only the view being loaded; the view on screen is in curAdView and is untouched
     * here.
     */
    private void freeAd() {
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
    }

    private void log(String msg) {
        ConsoleLogger.log("", String.format("Facebook Bid banner: %s : %s", adId,
                msg));
    }

    /**
     * Needs oldAdView and bidResponse to be non-null, which preloadCacheAd checks before calling;
     * the load config carries the listener and the bid payload.
     */
    private void startPreloadCacheAd() {
        AdView.AdViewLoadConfig loadConfig = oldAdView.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (isHangUp) {
                            return;
                        }
                        log(StringUtils.builder("preload ad Error(").append(adError.getErrorCode()).append(")")
                                .append(adError.getErrorMessage()).toString());
                        // Error code 1001 is passed as the first flag of the load error, and the
                        // failed view is destroyed afterwards, leaving oldAdView null.
                        onSdkAdLoadError(adError.getErrorCode() == 1001,
                                StringUtils.builder("banner(").append(adError.getErrorCode()).append(")")
                                        .append(adError.getErrorMessage())
                                        .toString());
                        freeAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (isHangUp) {
                            return;
                        }
                        log("Loaded.");
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks are reported even while isHangUp is set, and each one pauses the
                        // game through onPauseGameByAd.
                        log(" : Clicked.");
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        log("Logging Impression.");
                    }
                }).withBid(bidResponse.getPayload())
                .build();
        oldAdView.loadAd(loadConfig);
    }

    /**
     * Passes the payload straight on; the answer counts only if queryCount has not moved since
     * this call captured it.
     */
    public void queryPrice(String inPayload) {
        continueQueryPrice(inPayload);
    }

    @Override
    public void bidQueryPrice() {
        // Clearing the flag lets answers through again, and the increment below makes any answer
        // still pending from an earlier query stale.
        isHangUp = false;
        // appId is only set when init found the platform adapter.
        if (appId.equals("")) {
            log("query price but no appId");
            return;
        }
        log("query price start");
        queryCount++;
        (new Thread(new BannerBidQueryRunnable(this))).start();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // Only raises the flag; views and the stored bid are left as they are.
        isHangUp = true;
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        // The banner container is hidden after the superclass has done its own hiding.
        adLayout.setVisibility(View.GONE);
        log("Hide.");
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);

        // If no Facebook platform adapter is registered, appId stays empty and the banner is not
        // hidden here.
        AdPlatformAdapter adPlatformAdapter = AdUtils.getAdPlatformAdapter(AdPlatform.Facebook.getPlatform());
        if (adPlatformAdapter == null) {
            log("Platform Adapter is null, init Failed.");
            return;
        }
        log("init");
        appId =  adPlatformAdapter.getIdList();
        // The banner starts hidden once init succeeds; showBanner or showCurrentAd makes it
        // visible.
        hideBanner();
    }

    @Override
    public void notifyLoss(float price) {
        log(StringUtils.concatFloat("notify loss : ", price));
        // The bid is copied to a local first, so the thread notifies the bid held at this call
        // even if bidResponse is replaced meanwhile.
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
        log("Destroy.");
        // Both the shown and the loading view are destroyed and cleared before the superclass
        // teardown.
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
    public void preloadCacheAd() {
        // A new load reopens the callbacks that destructCallback muted.
        isHangUp = false;
        if (bidResponse == null) {
            onSdkAdLoadError(false, "没有请求好的价格数据");
        } else {
            log("start preload ad");
            onSdkAdStartLoading();

            // Any earlier view that was loaded but never swapped in is destroyed before it is
            // replaced.
            freeAd();
            try {
                // If construction throws, oldAdView stays null because freeAd already cleared it,
                // so the else branch below reports the load error.
                oldAdView = new AdView(activity, bidResponse.getPlacementId(), bidResponse.getPayload());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (oldAdView != null) {
                startPreloadCacheAd();
            } else {
                onSdkAdLoadError(false, "facebookbidbanner_onLoadError_nullView");
            }
        }
    }

    @Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    @Override
    public void showCurrentAd() {
        log("Show.");

        // With no view to place, showing is still reported so the caller's flow goes on.
        if (curAdView == null) {
            onSdkAdShowing();
            log("Current view is null.");
            return;
        }

        addView();

        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        // This hands over ownership of the loaded view. A later freeAd then cannot destroy the
        // view that is being shown. The previous curAdView is destroyed when a loaded view
        // replaces it.
        if (oldAdView != null && curAdView != null) {
            curAdView.destroy();
        }
        curAdView = oldAdView;
        oldAdView = null;
    }

}
