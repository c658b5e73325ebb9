/*
 * Stands in for an ad network the device cannot run: it loads nothing and turns each preload, show
 * and bid query into an immediate failure or close callback through the AdAdapter relay methods,
 * so the native layer still gets a reply. Calls that need no reply, such as hide, the banner calls
 * and showWithAlpha, do nothing.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.bidding.IAdBidding;

public class EmptyAdapter extends AdAdapter implements IAdBidding {
    @Override
    public void init(Activity activity,String nativeAdId,String adId,int adType) {
        super.init(activity,nativeAdId, adId, adType);
        ys0.l("", "Ad " + adId + "is Empty");
    }

    @Override
    public void preload() {
        this.onSdkAdLoadError(false, "Android SDK Version is not supported.");
    }

    @Override
    public void show() {
        this.onSdkAdClosed();
    }

    /**
     * Does nothing, unlike the base version, which would call show and so send a close event.
     */
    @Override
    public void showWithAlpha(float alpha) {
    }

    @Override
    public int getAdType() {
        return this.adType;
    }

    @Override
    public void hide() {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void bidQueryPrice() {
        this.OnSdkPriceError("Android SDK Version is not supported.");
    }

    @Override
    public void notifyWin(float maxBid) {
    }

    @Override
    public void notifyLoss(float winBid) {
    }

    @Override
    public void destructCallback() {
    }

    /**
     * Reports a close right away, as show does, since there is no content to display.
     */
    @Override
    public void nativeAdShow() {
        this.onSdkAdClosed();
    }
}
