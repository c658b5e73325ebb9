/*
 * Shows a Google Mobile Ads banner using two AdView objects that init creates the same way.
 * preloadCacheAd loads a request into adViewCache, swap exchanges the two references, and
 * showCurrentAd puts adView into adViewLayout or adViewBgLayout and makes adLayout visible. So a
 * freshly loaded banner appears only after swap has moved it into adView and showCurrentAd has
 * run. Each view's listener passes load, failure, click and close events to the base class's onSdk
 * hooks. Paid events become a Bundle that is handed to er0.a. onPause, onResume and onDestroy pass
 * lifecycle calls on to the views, and onDestroy detaches and destroys both of them.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chartboost.heliumsdk.impl.er0;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;

public class AdAdapterBannerAdmob extends AdAdapterBanner {

    /**
     * The view that showCurrentAd attaches and that onPause and onResume act on.
     */
    private AdView adView;
    /**
     * The view that preloadCacheAd loads into. It stays off screen until swap exchanges it with
     * adView.
     */
    private AdView adViewCache;

    /**
     * Both fields are built here, so their size, scale and listener match and a swap changes only
     * which loaded ad is shown.
     */
    private AdView createAdView() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());
        // The callbacks report on adId, not on the view, so events from either view reach the same
        // base class hooks.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Clicked. Left Application");
                super.onAdClicked();
                onSdkAdClicked();
                // A click is reported to the base class first and then pauses the game.
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Closed");
                super.onAdClosed();
                onSdkAdClosed();
            }

           /**
             * 加载广告失败回调。
             *
             * @param error 错误。
             */
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Failed to load. errorMsg : " + error.getMessage());
                super.onAdFailedToLoad(error);
                // Only ERROR_CODE_NO_FILL sets the first argument to true, so no-fill is kept
                // apart from other failures; the text is "error " followed by the numeric code.
                onSdkAdLoadError(error.getCode() == AdRequest.ERROR_CODE_NO_FILL, "error " + error.getCode());
            }

            @Override
            public void onAdLoaded() {
                ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Loaded");
                super.onAdLoaded();
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Opened");
                // Opening is only logged; no base class hook is called.
                super.onAdOpened();
            }
        });
        // Paid events from either view go to onPaidEvent with the view that raised them.
        adView.setOnPaidEventListener(adValue -> onPaidEvent(adView, adValue));
        return adView;
    }

    public void addView() {
        ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Add View");
        // removeView makes the same isBannerWithBackgroundImage test, so the two methods work on
        // the same layout as long as that test gives the same answer.
        if (!isBannerWithBackgroundImage()) {
            // ViewGroup.addView rejects a child that already has a parent, which is why
            // showCurrentAd clears the layout first.
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.addView(adView);
        }
    }

    private static void log(String tag, String msg) {
        ys0.l("zglog","AdAdapterBannerAdmob " + tag + " " + msg);
    }

    @Override
    public void init(Activity act, String nativeAdId, String adId, int adType) {
        super.init(act, nativeAdId, adId, adType);
        ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : init");

        // Both views exist from here on; preloadCacheAd and swap use them without a null check.
        adView = createAdView();
        adViewCache = createAdView();

        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // After a swap the view that was on screen stays in its layout as adViewCache until
            // showCurrentAd clears it, so both views need this parent check.
            ViewParent parent = adView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.destroy();
        }

        if (adViewCache != null) {
            ViewParent parent = adViewCache.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adViewCache);
            }
            adViewCache.destroy();
        }

        // The base class is torn down only after both views are detached and destroyed.
        super.onDestroy();
    }

    /**
     * Flattens the value, currency, precision, ad source and mediation details into one Bundle and
     * passes it to er0.a under "ANA_kAdShowWithPrice".
     */
    private void onPaidEvent(AdView adView, AdValue adValue) {
        Bundle params = new Bundle();
        //价格，货币代码，精度，adId；
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        // adUnitId and response info come from adView, the view that raised the event.
        params.putString("adUnitId", adView.getAdUnitId());

        //广告平台、广告源、adUnitID、测试组名
        AdapterResponseInfo loadedAdapterResponseInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());


        Bundle responseExtras = adView.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseExtras.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseExtras.getString("mediation_ab_test_variant"));
        // With source "SrcA", unit "unitB" and currency "USD" this gives "SrcA_unitB_USD";
        // String.format writes any null part as "null".
        String fb_encrypted_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(),
                adView.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_encrypted_cpm);
        er0.a("ANA_kAdShowWithPrice", params);

    }

    @Override
    public void onPause() {
        // Only adView is paused and resumed; adViewCache is not touched.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The base class runs first here but last in onPause, so the view is paused before the
        // base class and resumed after it.
        super.onResume();
        if (adView != null) { adView.resume();    }
    }

    @Override
    public void preloadCacheAd() {
        String requestId = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.BANNER);
        AdRequest adRequest;
        // An empty pool identifier gives a plain request. Otherwise the identifier goes in as
        // placement_req_id, with is_hybrid_setup, in the AdMob network extras, under request agent
        // gbid_for_inhouse.
        if (requestId.isEmpty()) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("placement_req_id", requestId);
            extras.putBoolean("is_hybrid_setup", true);
            adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // The start is reported before loadAd, so the base class sees it before any load callback.
        onSdkAdStartLoading();
        // Loading into the cache view leaves the banner in adView on screen while the next one
        // loads.
        adViewCache.loadAd(adRequest);
        ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : start preload");
    }

    public void removeView() {
        if (!isBannerWithBackgroundImage()) {
            // removeAllViews drops every child of the chosen layout, not only adView.
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void showCurrentAd() {
        // Clearing before adding lets the current adView replace whatever the layout held,
        // including the view that swap moved into adViewCache.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Show");
        onSdkAdShowing();
    }

    @Override
    public void swap() {
        // Only the references change; nothing is attached or detached until showCurrentAd.
        AdView temp = adView;
        adView = adViewCache;
        adViewCache = temp;
        ys0.l("\u3010AD\u3011", "AdMob Banner : " + adId + " : Swap Ad.");
    }
}
