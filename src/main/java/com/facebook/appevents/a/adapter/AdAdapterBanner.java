package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A banner over the game's bottom edge. adLayout is laid on the activity's content and holds
 * adViewLayout (the banner view) and adViewBgLayout (the banner view over a background image).
 * A preload fills the cache view; show swaps it in and shows it.
 */
public class AdAdapterBanner extends AdAdapter {
    public LinearLayout adLayout;
    public LinearLayout adViewLayout;
    public LinearLayout adViewBgLayout;

    /**
     * Must run on the UI thread. The layout covers the whole content area and sits above the views
     * added before it.
     */
    @Override
    public void init(Activity activity, String nativeAdId, String adId, int adType) {
        super.init(activity, nativeAdId, adId, adType);
        adLayout = new LinearLayout(activity);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity inside a MATCH_PARENT layout pins both banner slots to the bottom centre.
        adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adViewLayout = new LinearLayout(activity);
        adViewBgLayout = new LinearLayout(activity);
        adLayout.addView(adViewLayout);
        adLayout.addView(adViewBgLayout);
        activity.addContentView(adLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isBannerWithBackgroundImage() {
        return false;
    }

    public void preloadCacheAd() {}
    public void swap() {}
    public void showCurrentAd() {}

    @Override
    public void preload() {
        preloadCacheAd();
    }

    /**
     * Swap comes first, so the ad preloaded into the cache is the one shown.
     */
    @Override
    public void show() {
        swap();
        showCurrentAd();
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE hides the banner without removing its view, so showBanner restores it.
     */
    @Override
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
    }
}
