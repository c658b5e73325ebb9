/*
 * Loads and shows a Google Mobile Ads app open ad for the adapter's adId, reporting start, load,
 * failure, show and close through the AdAdapter callbacks. preload keeps one loaded ad with its
 * load time, and show displays it only while it is under four hours old and no app open ad is on
 * screen; otherwise show reports a close at once. Each paid event from a loaded ad becomes a
 * Bundle of revenue and mediation details passed to er0.a.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.er0;
import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ss0;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AdAdapterAppOpenAdmob extends AdAdapter {
    public static ss0 myApplication;

    /**
     * Copied from adId on each preload, so it always matches the id of the latest load request.
     */
    private String AD_UNIT_ID = "";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private long loadTime = 0;
    /**
     * Static, so an app open ad on screen from any instance blocks show on every instance.
     */
    private static boolean isShowingAd = false;

    public AdAdapterAppOpenAdmob() {
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * loadTime comes from Date.getTime, in milliseconds; with numHours 4 the window is 14,400,000
     * ms. While loadTime is still 0, the difference is the whole value pp.I() returns.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = pp.I() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public boolean isAdAvailable() {
        // False until a load succeeds, and again after the ad is dismissed or fails to show.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void preload() {
        this.AD_UNIT_ID = adId;

        // A still-fresh ad is reported loaded again without a new request.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : loaded.");
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                // The listener is bound to this ad object, so its later paid events report this ad
                // even if a newer one replaces it.
                appOpenAd.setOnPaidEventListener(adValue -> onPaidEvent(ad, adValue));

                onSdkAdLoaded();
                ys0.l("【AD】", "AdMob Open : " + adId + " : loaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Called when an app open ad has failed to load.
                if (loadAdError == null) {
                    onSdkAdLoadError(false, "load app open ads error");
                    ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : load error. Ad is null.");
                    return;
                }
                ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : load error. error: " + loadAdError.toString());
                // A non-null error is reported as the first argument true, a null error as false; a
                // failed load may carry no response info.
                onSdkAdLoadError(true, String.valueOf(loadAdError.getResponseInfo()));
            }
        };
        AdRequest request = getAdRequest();
        // onSdkAdStartLoading is reported after load is called; the load callbacks arrive later.
        AppOpenAd.load(this.activity.getApplicationContext(), AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
        onSdkAdStartLoading();
        ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : Preloading");
    }

    @Override
    public void show() {

        // An ad that is too old or missing, or an ad already on screen, takes the else branch and
        // is reported as closed without showing.
        if (!isShowingAd && isAdAvailable()) {
            onSdkAdShowing();
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            onSdkAdClosed();
                            ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show; the failed ad is not
                            // offered again.
                            appOpenAd = null;
                            onSdkAdClosed();
                            ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : Show failed");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            onPauseGameByAd();
                            // Set only after the SDK confirms the ad is on screen, not when show
                            // is called.
                            isShowingAd = true;
                            ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : Showing");
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(this.activity);
        } else {
            onSdkAdClosed(); //the first failed is not called onSdkAdShowing(), so need call onSdkAdClosed()
            ys0.l("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
        }
    }

    private void onPaidEvent(AppOpenAd appOpenAd, AdValue adValue) {
        Bundle adInfo = new Bundle();
        adInfo.putLong("valueMicros", adValue.getValueMicros());
        adInfo.putString("currencyCode", adValue.getCurrencyCode());
        adInfo.putInt("precision", adValue.getPrecisionType());
        // appOpenAd is the ad that raised the event, even after it was dismissed or replaced.
        adInfo.putString("adUnitId", appOpenAd.getAdUnitId());
        AdapterResponseInfo loadedAdapterResponseInfo =
                appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo();
        adInfo.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        adInfo.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        adInfo.putString("adSourceInstanceName",
                loadedAdapterResponseInfo.getAdSourceInstanceName());
        adInfo.putString("adSourceInstanceId",
                loadedAdapterResponseInfo.getAdSourceInstanceId());

        Bundle responseExtras = appOpenAd.getResponseInfo().getResponseExtras();
        // These are read from the response extras by key; keys the response lacks are stored as
        // null.
        adInfo.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
        adInfo.putString("mediationABTestName",
                responseExtras.getString("mediation_ab_test_name"));
        adInfo.putString("mediationABTestVariant",
                responseExtras.getString("mediation_ab_test_variant"));
        // A plain join of source name, ad unit id and currency: "SourceA", "unit1" and "USD" give
        // "SourceA_unit1_USD".
        adInfo.putString("fb_encrypted_cpm", String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(), appOpenAd.getAdUnitId(),adValue.getCurrencyCode()));
        er0.a("ANA_kAdShowWithPrice", adInfo);
    }
}
