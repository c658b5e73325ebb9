/*
 * Runs the price bid for a Pangle rewarded video and shows the winning ad, tracking whether its
 * reward was earned. bidQueryPrice clears videoAd and the reward flag, loads an ad and reports its
 * "price" extra through OnSdkPriceReady or OnSdkPriceError; notifyWin and notifyLoss forward the
 * auction result to that ad, and show binds the interaction listener and displays it. The reward
 * callbacks set isAdRewardGot, and on dismissal exactly one of onSdkVideoAdRewardGot or
 * onSdkAdClosed is reported. isQueryingPrice, isHangUp and queryCount keep one load in flight and
 * mute stale callbacks.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterVideoPangleBid extends AdAdapter implements IAdBidding {

    /**
     * Only ad slot: nulled when a query starts, set on any non-null load even if its price is
     * invalid, and used by show, notifyWin and notifyLoss.
     */
    private PAGRewardedAd videoAd;
    private boolean isQueryingPrice;
    private boolean isHangUp;
    /** Counts the queries started; a load answers only while its own query is the latest. */
    private int queryCount;
    /**
     * Reward outcome of the current ad, read on dismissal; reset only in bidQueryPrice and set or
     * cleared by the reward callbacks.
     */
    private boolean isAdRewardGot;

    public AdAdapterVideoPangleBid() {
        videoAd = null;
        isQueryingPrice = false;
        isHangUp = false;
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        log("Init.");
    }

    private void log(String log) {
        ys0.l("", "Pangle Video Bid : " + adId + " : " + log);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // Reset before the SDK and busy checks, so even a call that starts no load clears the
        // flag.
        isAdRewardGot = false;

        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't initiated.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // Example: after destructCallback mutes query 1 and query 2 starts, query 1's late
        // callback compares 1 with 2 and returns.
        final int query = ++queryCount;

        // While this load is pending, show reports a close at once and win or loss notices are
        // skipped.
        videoAd = null;
        log("Query price start.");

        PAGRewardedRequest request = new PAGRewardedRequest();

        PAGRewardedAd.loadAd(adId, request, new PAGRewardedAdLoadListener() {

            @Override
            public void onError(int code, String message) {
                if ( isHangUp || query != queryCount ) return;

                isQueryingPrice = false;
                OnSdkPriceError(message);
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {

                if ( isHangUp || query != queryCount ) return;

                // Cleared before the null check so a null ad still frees the next query.
                isQueryingPrice = false;

                if (ad == null) {
                    OnSdkPriceError("video null when loaded");
                    log("video is null.");
                    return;
                }

                // Accepts Double, Float or Integer; a missing key or another type leaves price at
                // -1, e.g. Double 0.8 gives 0.8f.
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
                videoAd = ad;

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

    private void bindAdListener(PAGRewardedAd ad)
    {
        ad.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show.");
            }

            @Override
            public void onAdDismissed() {
                // A reward earned since the last query replaces the close report, so a rewarded
                // view produces onSdkVideoAdRewardGot and no onSdkAdClosed here.
                if(isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                }
                else{
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem item) {
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {
                // A failed reward verification clears an earlier success, so dismissal reports a
                // plain close.
                isAdRewardGot = false;
            }
        });
    }
    @Override
    public void show() {
        super.show();

        // Reporting a close when there is no ad keeps the caller from waiting on a display that
        // never starts.
        if ( videoAd == null ) {
            onSdkAdClosed();
            return;
        }

        // Bound before show so the showing, reward and dismiss events of this display are caught.
        bindAdListener(videoAd);

        // Show AD
        videoAd.show(activity);
    }

    @Override
    public void notifyWin(float price) {
        log(pp.f("notify_result Win : ", price));
        // Reaches the ad from the latest successful load; skipped while a query is pending.
        if ( videoAd != null ) {
            videoAd.win((double) price);
        }

    }

    @Override
    public void notifyLoss(float price) {
        log(pp.f("notify_result Loss : ", price));
        if ( videoAd != null ) {
            videoAd.loss((double) price, null, null);
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");

        // videoAd and the reward flag are kept; only late callbacks are muted and the busy flag
        // freed.
        isHangUp = true;
        isQueryingPrice = false;
    }
}
