package com.facebook.appevents.a;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterAmazonBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;

import java.util.HashMap;

/**
 * The Java side that the game calls for ads: it sets up the networks, creates each ad under the
 * game's key, and runs each operation on that ad on the UI thread.
 */
public class AdUtils {
    public static Activity activity;
    private static final HashMap<Integer, AdPlatformAdapter> platforms = new HashMap<>();
    private static final HashMap<String, AdAdapter> adapters = new HashMap<>();

    /** One operation on an ad (java.util.function is not on the manifest's minimum SDK). */
    private interface Operation<T> {
        void accept(T target);
    }

    /**
     * Must run before initPlatform and createAd, which pass this activity on.
     */
    public static void init(Activity activity) {
        AdUtils.activity = activity;
    }

    /**
     * Unknown platform numbers are logged and ignored. A second call for the same platform
     * replaces the earlier entry without destroying it.
     */
    public static void initPlatform(int platform, String idList, String url) {
        AdPlatformAdapter adapter;
        switch (AdPlatform.getByInteger(platform)) {
            case Admob: adapter = new AdAdapterAdmob(); break;
            case Facebook: adapter = new AdAdapterFacebookBid(); break;
            case IronSource: adapter = new AdAdapterIronSource(); break;
            case Unity: adapter = new AdAdapterUnity(); break;
            case Amazon: adapter = new AdAdapterAmazonBid(); break;
            default:
                ys0.k("AdUtils", "Unknown ad platform " + platform);
                return;
        }
        adapter.init(activity, platform, idList, url);
        platforms.put(platform, adapter);
    }

    public static AdPlatformAdapter getAdPlatformAdapter(int platform) {
        return platforms.get(platform);
    }

    /**
     * Posted to the UI thread like every other operation, so a later call for the same key runs
     * after the ad exists. A repeated key or adId replaces the map entry.
     */
    public static void createAd(final String key, final String adId, final int adType) {
        activity.runOnUiThread(() -> {
            AdAdapter adapter = AdAdapter.create(adType);
            adapter.init(activity, key, adId, adType);
            adapters.put(key, adapter);
            AdPlatformAdapter.mapAdapter.put(adId, adapter);
        });
    }

    /**
     * Runs on the UI thread. An unknown key is logged and the operation is dropped.
     */
    private static void run(final String key, final Operation<AdAdapter> operation) {
        activity.runOnUiThread(() -> {
            AdAdapter adapter = adapters.get(key);
            if (adapter == null) {
                ys0.k("AdUtils", "No ad created for " + key);
            } else {
                operation.accept(adapter);
            }
        });
    }

    /**
     * Adapters that do not bid are skipped silently.
     */
    private static void bid(String key, final Operation<IAdBidding> operation) {
        run(key, adapter -> {
            if (adapter instanceof IAdBidding) {
                operation.accept((IAdBidding) adapter);
            }
        });
    }

    public static void preload(String key) { run(key, AdAdapter::preload); }
    public static void show(String key) { run(key, AdAdapter::show); }
    public static void showWithAlpha(String key, float alpha) { run(key, adapter -> adapter.showWithAlpha(alpha)); }
    public static void hide(String key) { run(key, AdAdapter::hide); }
    public static void showBanner(String key) { run(key, AdAdapter::showBanner); }
    public static void hideBanner(String key) { run(key, AdAdapter::hideBanner); }
    public static void nativeAdShow(String key) { run(key, AdAdapter::nativeAdShow); }
    public static void nativeAdClicked(String key) { run(key, AdAdapter::nativeAdClicked); }
    public static void nativeAdClosed(String key) { run(key, AdAdapter::nativeAdClosed); }
    public static void nativeAdChoiceClicked(String key) { run(key, AdAdapter::nativeAdChoiceClicked); }
    public static void bidQueryPrice(String key) { bid(key, IAdBidding::bidQueryPrice); }
    public static void notifyWin(String key, float maxBid) { bid(key, bidding -> bidding.notifyWin(maxBid)); }
    public static void notifyLoss(String key, float winBid) { bid(key, bidding -> bidding.notifyLoss(winBid)); }
    public static void destructCallback(String key) { bid(key, IAdBidding::destructCallback); }

    /**
     * Runs on the caller's thread, not the UI thread. An unknown key gives an empty string.
     */
    public static String getNativeAdContentJson(String key) {
        AdAdapter adapter = adapters.get(key);
        return adapter == null ? "" : adapter.getNativeAdContentJson();
    }

    public static void onResume() {
        for (AdPlatformAdapter platform : platforms.values()) platform.onResume();
        for (AdAdapter adapter : adapters.values()) adapter.onResume();
    }

    public static void onPause() {
        for (AdPlatformAdapter platform : platforms.values()) platform.onPause();
        for (AdAdapter adapter : adapters.values()) adapter.onPause();
    }

    /**
     * Ads are destroyed before their platforms. Then all maps are emptied, so later calls for old
     * keys find nothing.
     */
    public static void onDestroy() {
        for (AdAdapter adapter : adapters.values()) adapter.onDestroy();
        for (AdPlatformAdapter platform : platforms.values()) platform.onDestroy();
        adapters.clear();
        platforms.clear();
        AdPlatformAdapter.mapAdapter.clear();
    }

    /**
     * Stops at the first ad that consumes the back press. HashMap order decides which ad is asked
     * first.
     */
    public static boolean onBackPressed() {
        for (AdAdapter adapter : adapters.values()) {
            if (adapter.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
