/*
 * Creates one ad adapter object per ad slot and relays that adapter's SDK events back to the
 * native game layer. The caller first gets a concrete subclass from create using the ad type code,
 * then calls init to store the activity, key, id and type. In this base class, preload, show, hide
 * and the activity lifecycle hooks do nothing, so each subclass overrides only what its network
 * needs. Each onSdk/OnSdk callback, and onPauseGameByAd, posts a Runnable through
 * Cocos2dxHelper.runOnGLThread, and that Runnable makes the matching AdJniHelper call keyed by
 * adapterKey, often with adId.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.chartboost.heliumsdk.impl.pp;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterBannerBigoBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterInterstitialBigoBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterVideoBigoBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterBannerChartboostBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterInterstitialChartboostBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterVideoChartboostBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterBannerFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterInterstitialFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterVideoFyber;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterInterstitialIronSource;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterVideoIronSource;
import com.facebook.appevents.a.adapter.pangle.AdAdapterBannerPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterInterstitialPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterVideoPangle;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterBannerPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterInterstitialPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterVideoPangleBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterBannerSmaato;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.verve.AdAdapterBannerVerve;
import com.facebook.appevents.a.adapter.verve.AdAdapterInterstitialVerve;
import com.facebook.appevents.a.adapter.verve.AdAdapterVideoVerve;
import com.facebook.appevents.a.cfg.AdType;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Also serves as the fallback adapter: create returns a plain AdAdapter for unmatched type codes,
 * and such an object never loads, shows or reports anything on its own.
 */
public class AdAdapter {

    /**
     * Null until init runs; kept for subclasses that need an Activity to load or show ads.
     */
    public Activity activity;
    /**
     * Filled from init's nativeAdId argument; every native callback below is addressed by this
     * key.
     */
    public String adapterKey;
    /**
     * Sent along with the key for the pause, state-change, show, close, click and reward
     * callbacks, but not for the load or price callbacks.
     */
    public String adId;

    // AdType, see AdType.java
    public int adType;

    /**
     * Only builds the object and does not call init, so activity, adapterKey and adId stay null
     * until the caller does; a callback fired before that would send a null key to the native
     * side.
     */
    public static AdAdapter create(int adType) {
        ys0.l("[Ad]","adtype:" + adType);
        AdAdapter ret;
        // The switch is on the ordinal of the AdType constant returned for the code, not on the
        // code itself, so adding or reordering AdType constants changes which adapter each case
        // builds. Ordinals 9, 13, 22 and 34, and any above 38, have no case and reach the default.
        switch (AdType.getByInteger(adType).ordinal())
        {
            case 0:
                ret = new AdAdapterInterstitialAdmob();
                break;
            // The Chartboost bidding cases at ordinals 1, 15 and 27 build the real adapter only on
            // API 21 or higher. On older devices an EmptyAdapter is built instead, which answers
            // preload, show and price queries at once with a failure or close event, so the slot
            // does not hang.
            case 1:
                // This ad needs at least Android 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ret = new AdAdapterInterstitialChartboostBid();
                } else {
                    ret = new EmptyAdapter();
                }
                break;
            case 2:
                ret = new AdAdapterInterstitialUnity();
                break;
            case 3:
                ret = new AdAdapterInterstitialIronSource();
                break;
            case 4:
                ret = new AdAdapterInterstitialFacebookBid();
                break;
            case 5:
                ret = new AdAdapterInterstitialPangle();
                break;
            case 6:
                ret = new AdAdapterInterstitialPangleBid();
                break;
            case 7:
                ret = new AdAdapterInterstitialAmazonBid();
                break;
            case 8:
                ret = new AdAdapterInterstitialAdmobBid();
                break;
            case 10:
                ret = new AdAdapterInterstitialFyber();
                break;
            case 11:
                ret = new AdAdapterInterstitialVerve();
                break;
            case 12:
                ret = new AdAdapterInterstitialBigoBid();
                break;

            case 14:
                ret = new AdAdapterVideoAdmob();
                break;
            case 15:
                // This ad needs at least Android 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ret = new AdAdapterVideoChartboostBid();
                } else {
                    ret = new EmptyAdapter();
                }
                break;
            case 16:
                ret = new AdAdapterVideoUnity();
                break;
            case 17:
                ret = new AdAdapterVideoIronSource();
                break;
            case 18:
                ret = new AdAdapterVideoFacebookBid();
                break;
            case 19:
                ret = new AdAdapterVideoPangle();
                break;
            case 20:
                ret = new AdAdapterVideoPangleBid();
                break;
            case 21:
                ret = new AdAdapterVideoAdmobBid();
                break;
            case 23:
                ret = new AdAdapterVideoFyber();
                break;
            case 24:
                ret = new AdAdapterVideoVerve();
                break;
            case 25:
                ret = new AdAdapterVideoBigoBid();
                break;


            case 26:
                ret = new AdAdapterBannerAdmob();
                break;
            case 27:
                // This ad needs at least Android 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ret = new AdAdapterBannerChartboostBid();
                } else {
                    ret = new EmptyAdapter();
                }
                break;
            case 28:
                ret = new AdAdapterBannerFacebookBid();
                break;
            case 29:
                ret = new AdAdapterBannerSmaato();
                break;
            case 30:
                ret = new AdAdapterBannerPangle();
                break;
            case 31:
                ret = new AdAdapterBannerPangleBid();
                break;
            case 32:
                ret = new AdAdapterBannerAmazonBid();
                break;
            case 33:
                ret = new AdAdapterBannerAdmobBid();
                break;
            case 35:
                ret = new AdAdapterBannerFyber();
                break;
            case 36:
                ret = new AdAdapterBannerVerve();
                break;
            case 37:
                ret = new AdAdapterBannerBigoBid();
                break;
            case 38:
                ret = new AdAdapterAppOpenAdmob();
                break;
            // A bare AdAdapter, whose preload and show are empty, so a slot with an unmatched type
            // stays silent rather than failing.
            default:
                ret = new AdAdapter();
                break;
        }

        return ret;
    }

    private static void log(String tag,String msg)
    {
        ys0.l("zglog","AdAdapter "+tag+" "+msg);
    }

    /**
     * Stores the values that every later callback reads, with nativeAdId becoming adapterKey.
     * Calling init again overwrites them, and any Runnable already queued but not yet run will
     * then send the new key and id.
     */
    public void init(Activity activity,String nativeAdId,String adId,int adType)
    {
        this.activity = activity;
        this.adapterKey = nativeAdId;
        this.adId = adId;
        this.adType = adType;
    }

    // preload the ad to memory
    public void preload(){};

    // show ad contents
    public void show(){}
    /**
     * Ignores alpha and just calls show, so a subclass that overrides only show also responds to
     * this call.
     */
    public void showWithAlpha(float alpha) {
        this.show();
    }

    // hide ad contents
    public void hide(){}

    // Proxy for Activity.onStart
    public void onStart(){};
    public void onResume(){};
    public void onPause(){};
    public void onStop(){};
    public void onDestroy(){};
    public boolean onBackPressed() { return false; }

    /**
     * Asks the native layer to pause the game for this ad, passing both key and id.
     */
    public void onPauseGameByAd()
    {
        ys0.l("【ad",pp.D("onPauseGameByAd_adapterKey:").append(adapterKey).toString());
        // Native calls are made on the Cocos2d-x GL thread rather than on whatever thread the ad
        // SDK called from. adapterKey and adId are read from the fields when the Runnable runs,
        // not when it is posted, while method parameters such as price are captured as final
        // values at post time.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnPauseGameByAd(adapterKey,adId);
            }
        });
    }
    /**
     * Passes the bid price reported by the SDK to the native side unchanged, keyed by adapterKey
     * only.
     */
    public void OnSdkPriceReady(final float price)
    {
        ys0.l("【ad",pp.D("OnSdkPriceReady_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeCallbackOnPriceReady(adapterKey,price);
            }
        });
    }

    /**
     * Reports a failed price query with its message; EmptyAdapter uses this to answer every
     * bidQueryPrice.
     */
    public void OnSdkPriceError(final String errorMessage)
    {
        ys0.l("【ad",pp.D("OnSdkPriceError_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeCallbackOnPriceError(adapterKey,errorMessage);
            }
        });
    }

    /**
     * Passes the encrypted CPM string through as-is, without reading or changing it.
     */
    public void OnSdkGotEncryptCPM(final String encryptCPM)
    {
        ys0.l("【ad",pp.D("OnSdkGotEncryptCPM_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeCallbackOnGotEncryptCPM(adapterKey,encryptCPM);
            }
        });
    }
    /**
     * Tells the native side a load request has begun for this key.
     */
    public void onSdkAdStartLoading() {
        ys0.l("【ad",pp.D("onSdkAdStartLoading_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnAdStartLoading(adapterKey);
            }
        });
    }

    /**
     * Tells the native side the ad for this key is ready to show.
     */
    public void onSdkAdLoaded() {
        ys0.l("【ad",pp.D("onSdkAdLoaded_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnAdLoaded(adapterKey);
            }
        });
    }

    /**
     * isNoFill lets the native side tell an empty fill apart from other errors; this is the only
     * load callback whose log line also carries the message.
     */
    public void onSdkAdLoadError(final boolean isNoFill, final String msg) {
        ys0.l("【ad",pp.D("onSdkAdLoadError_adapterKey:").append(adapterKey).append(" ").append(msg).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnAdLoadError(adapterKey,isNoFill, msg);
            }
        });
    }

    /**
     * Reports that an ad already counted as loaded has moved to a failed state. It writes no log
     * line, unlike most callbacks here.
     */
    public void onSdkChangeLoadedState2Failed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
            }
        });
    }

    /**
     * Sent when the SDK starts displaying the ad.
     */
    public void onSdkAdShowing() {
        ys0.l("【ad",pp.D("onSdkAdShowing_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnAdShow(adapterKey, adId);
            }
        });
    }

    /**
     * Also used by EmptyAdapter to answer show and nativeAdShow at once.
     */
    public void onSdkAdClosed(){
        ys0.l("【ad",pp.D("onSdkAdClosed_adapterKey:").append(adapterKey).append(",adId:").append(adId).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(adapterKey, adId);
            }
        });
    }

    /**
     * Writes no log line and calls AdJniHelper.onSdkAdContinue, which has no native prefix,
     * passing only the key.
     */
    public void onSdkAdContinue(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(adapterKey);
            }
        });
    }

    public void onSdkAdClicked(){
        ys0.l("【ad",pp.D("onSdkAdClicked_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(adapterKey, adId);
            }
        });
    }

    /**
     * Reports that the user earned the video reward; it is separate from the close callback, so
     * both may arrive for one showing.
     */
    public void onSdkVideoAdRewardGot()
    {
        ys0.l("【ad",pp.D("onSdkVideoAdRewardGot_adapterKey:").append(adapterKey).toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                AdJniHelper.nativeOnVideoAdRewardGot(adapterKey,adId);
            }
        });
    }

    /**
     * Hooks for native-format ads, all empty here.
     */
    public void nativeAdShow() {}
    public void nativeAdClicked() {}
    public void nativeAdClosed(){}
    public void nativeAdChoiceClicked(){}
    /**
     * Returns an empty string when the adapter has no native content to describe.
     */
    public String getNativeAdContentJson() { return ""; }

    /**
     * Returns the code stored by init, and 0, the int default, before init runs.
     */
    public int getAdType(){
        return this.adType;
    }
    // To banner
    public void showBanner(){}
    /**
     * Banner visibility hooks, empty in this base class.
     */
    public void hideBanner(){}
}
