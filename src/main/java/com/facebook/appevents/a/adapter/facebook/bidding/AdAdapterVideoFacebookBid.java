/*
 * Fetches a Facebook rewarded-video bid and loads and shows the ad it names. bidQueryPrice bumps
 * queryCount and starts a thread with a VideoBidQueryRunnable holding this adapter. queryPrice and
 * continueQueryPrice fetch the bid, keep it in bidResponse and report its price. preload builds a
 * RewardedVideoAd from the bid, loads it as a rewarded interstitial and resets isAdRewardGot. When
 * the video closes, a reward or a plain close is reported depending on whether completion was
 * seen, and the ad is freed; isHangUp, set by destructCallback, mutes the bid and load callbacks
 * until the next bidQueryPrice or preload.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.VideoBidQueryRunnable;
import com.chartboost.heliumsdk.impl.StringUtils;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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

public class AdAdapterVideoFacebookBid extends AdAdapter implements IAdBidding {
    private String appId = "";
    /**
     * Set when the video completes and reset by each preload; it decides whether closing reports a
     * reward or a plain close.
     */
    private boolean isAdRewardGot = false;

    /**
     * While true, bid answers and load callbacks return early; completion, close and click
     * callbacks still run.
     */
    private boolean isHangUp = false;
    /** Counts the queries started; a bid answers only while its own query is the latest. */
    private int queryCount = 0;

    /**
     * Last accepted bid; null makes preload report an error and the win/loss notices skip.
     */
    private BidWithNotification bidResponse = null;
    private BidderWithNotifier bidderWithNotifier = null;

    /**
     * Ad built by preload, freed on a load error, after close, or by a newer preload.
     */
    private RewardedVideoAd rewardedVideoBid = null;

    /**
     * The query number is captured at the request. Example: an answer for query 1 that arrives
     * once queryCount is 2 is dropped.
     */
    private void continueQueryPrice(String inPayload) {
        final int query = queryCount;
        if (bidderWithNotifier != null) {
            bidderWithNotifier = null;
        }
        bidderWithNotifier = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.REWARDED_VIDEO, inPayload)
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
                    // The price is divided by 100 before reporting, so 250 is passed on as 2.5.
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
     * After this, show() reports a close instead of showing.
     */
    private void freeAd() {
        if (rewardedVideoBid != null) {
            rewardedVideoBid.destroy();
            rewardedVideoBid = null;
        }
    }

    private void log(String msg) {
        ConsoleLogger.log("", String.format("Facebook Bid video: %s : %s", adId,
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
        // Bumped before the thread starts, so answers from earlier queries are ignored.
        queryCount++;
        (new Thread(new VideoBidQueryRunnable(this))).start();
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
        // Uses a local copy so the thread notifies the bid held when this was called.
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
    public void preload() {
        isHangUp = false;

        if (bidResponse == null) {
            // No stored bid means nothing to load, so a load error is reported with a false first
            // flag.
            onSdkAdLoadError(false, "没有请求好的价格数据");
        } else {
            log("start preload ad");
            // Any earlier ad is destroyed before a new one is built for the bid's placement.
            freeAd();

            RewardedVideoAd ad = new RewardedVideoAd(activity, bidResponse.getPlacementId());

            RewardedVideoAdListener adListener = new RewardedVideoAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isHangUp) {
                        return;
                    }
                    // Error code 1001 is passed as the first flag, and the failed ad is freed
                    // afterwards.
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
                    onPauseGameByAd();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // An impression pauses the game as well, in addition to the pause on click.
                    onPauseGameByAd();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    isAdRewardGot = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    // A completed video reports the reward in place of the close; otherwise only
                    // the close is reported.
                    if (isAdRewardGot) {
                        onSdkVideoAdRewardGot();
                    } else {
                        onSdkAdClosed();
                    }
                    // The ad is freed after the close is reported.
                    freeAd();
                }
            };

            // Besides the listener and bid payload, the config fails the load when caching fails
            // and asks for the rewarded-interstitial experience.
            RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = ad.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .withBid(bidResponse.getPayload())
                    .withFailOnCacheFailureEnabled(true)
                    .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL).build();

            // Resetting before the load keeps a reward from an earlier ad from being reported for
            // this one.
            isAdRewardGot = false;
            rewardedVideoBid = ad;
            rewardedVideoBid.loadAd(loadAdConfig);
            onSdkAdStartLoading();
        }
    }

    @Override
    public void show() {
        // With no ad loaded, a close is reported instead of showing; otherwise showing is reported
        // before the SDK show call.
        if (rewardedVideoBid == null) {
            onSdkAdClosed();
            return;
        }
        onSdkAdShowing();
        rewardedVideoBid.show();
    }
}
