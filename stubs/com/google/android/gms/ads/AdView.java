// Stand-in for Google Mobile Ads' AdView: a plain View of the banner's size; a load fills it with a blank ad
// (answered on the main looper); a destroyed view drops its answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize size) {
        // No check that the ad size and ad unit id were set, while the real loadAd then throws
        // IllegalStateException.
        setMinimumWidth(size.getWidth());
        setMinimumHeight(size.getHeight());
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(value -> {
            if (paidListener != null && !destroyed) paidListener.onPaidEvent(value);
        }, error -> {
            if (destroyed) return;
            if (error != null) {
                listener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = new ResponseInfo(new AdapterResponseInfo(adUnitId));
            listener.onAdLoaded();
        });
    }

    /** A blank ad has no refresh to pause. */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
    }
}
