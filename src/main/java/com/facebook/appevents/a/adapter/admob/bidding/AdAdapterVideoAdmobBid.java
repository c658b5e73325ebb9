/*
 * Loads and shows AdMob rewarded videos for an in-house bidding round. bidQueryPrice takes the
 * next bid from the static queue and reports its price. preload loads a rewarded ad with that
 * bid's ad string and attaches the full-screen callbacks. show plays it and records the reward,
 * and the dismissal callback later reports either a reward or a plain close. Win and loss notices
 * put prices into the bid's URLs and send an HTTP GET. Load callbacks are ignored while isHangUp,
 * set by destructCallback, is true.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdAdapterVideoAdmobBid extends AdAdapter implements IAdBidding {

    // Pending bids, consumed one at a time by bidQueryPrice()
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();

    private RewardedAd rewardedVideoAd;
    public AdAdapterAdmob.GoogleBidAd bid = null;
    /**
     * Cleared by preload and set by the reward callback during show. It is read once, on
     * dismissal.
     */
    private boolean isAdRewardGot = false;
    private boolean isHangUp = false;

    /**
     * The ad must already be stored, since the callbacks are set on rewardedVideoAd without a null
     * check; onAdLoaded stores it first.
     */
    private void setRewardAdListener() {
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                onSdkAdClicked(); // Code to be invoked when the user clicks on an ad.
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                log("Dismissed.");
                rewardedVideoAd = null;
                // Exactly one of the two events is sent on dismissal. A rewarded viewing reports
                // only the reward, not a separate close.
                if (isAdRewardGot)
                    onSdkVideoAdRewardGot();
                else
                    onSdkAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                rewardedVideoAd = null;
                log("Failed To Show, Close Ad.");
                // A failed show never reaches dismissal, so it is reported as a close with no
                // reward.
                onSdkAdClosed();
            }

            @Override
            public void onAdImpression() {
                log("Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                log("Show.");
                onPauseGameByAd();
            }
        });
    }

    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        AdAdapterAdmob.setVideoId(adId);
    }

    @Override
    public void preload() {
        isHangUp = false;
        // Resetting here keeps a reward from the previous ad from carrying over to the next
        // dismissal.
        isAdRewardGot = false;
        onSdkAdStartLoading();
        // Without a bid there is nothing to request, so the load fails at once and is marked as
        // not no-fill.
        if (bid == null) {
            onSdkAdLoadError(false, "No Ready bid");
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                    .setAdString(bid.adString)
                    .build();

            RewardedAd.load(activity.getApplicationContext(), adId, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            if (isHangUp) return;
                            log(" Failed to load. errorMsg : " + adError.getMessage());
                            rewardedVideoAd = null;
                            // Code to be executed when an ad request fails.
                            boolean isNoFill = adError.getCode() == AdRequest.ERROR_CODE_NO_FILL;
                            // Same format as the interstitial: the error code in bracket
                            // characters, then the SDK message.
                            String errorMsg = "\u3010" + adError.getCode() + "\u3011" + adError.getMessage();
                            onSdkAdLoadError(isNoFill, errorMsg);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            if (isHangUp) return;
                            log("Loaded.");
                            // Stored before setRewardAdListener, which would fail on a null ad.
                            rewardedVideoAd = ad;
                            setRewardAdListener();
                            onSdkAdLoaded();
                        }
                    });
        }
    }

    private Bundle makeFirebaseParam() {
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", AdType.Admob_Bid_Video.getType());
        bundle.putString("ad_id", adId);
        return bundle;
    }

    private void log(String message) {
        // Messages of 3000 characters or more are split into 3000-character pieces, each with the
        // prefix. Exactly 3000 gives one piece.
        if (message.length() >= 3 * 1000) {
            for (int i = 0; i < message.length(); i += 3 * 1000) {
                int end = Math.min(i + 3 * 1000, message.length());
                ConsoleLogger.log("", "AdMob Video Bid: " + adId + " : " + message.substring(i, end));
            }
        } else {
            ConsoleLogger.log("", "AdMob Video Bid: " + adId + " : " + message);
        }
    }

    @Override
    public void show() {
        super.show();
        if (rewardedVideoAd != null) {
            onSdkAdShowing();
            // The reward callback only sets the flag; the reward is reported later when the ad is
            // dismissed.
            rewardedVideoAd.show(activity, rewardItem -> {
                // Handle the reward.
                log("Earned the reward.");
                isAdRewardGot = true;
            });
        } else {
            // With nothing loaded, the caller gets an immediate close and no reward.
            onSdkAdClosed();
            log("Closed.");
        }
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
        // Takes one bid from the shared queue. When the queue is empty, bid becomes null and
        // notifyWin and notifyLoss return without sending anything.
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
        // The minimum-to-win placeholder gets the price as text, so 2.0f becomes "2.0".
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
        // Fills the loss reason with "102" and the price placeholder with the given price.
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
