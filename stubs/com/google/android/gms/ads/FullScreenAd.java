// Stand-in helper for Google Mobile Ads' full-screen ads (interstitial, rewarded, app open): a blank ad that,
// shown once, reports shown, impression, (reward), dismissed on the main looper.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};
    OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void load(T ad, AdLoadCallback<T> loadCallback) {
        MobileAds.load(value -> {
            if (ad.paidListener != null) ad.paidListener.onPaidEvent(value);
        }, error -> {
            if (error == null) loadCallback.onAdLoaded(ad);
            else loadCallback.onAdFailedToLoad(error);
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(new AdapterResponseInfo(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        boolean again = shown || MobileAds.failNextShow;
        shown = true;
        MobileAds.failNextShow = false;
        FullScreenContentCallback callback = this.callback;
        MobileAds.post(() -> {
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {});
            callback.onAdDismissedFullScreenContent();
        });
    }
}
