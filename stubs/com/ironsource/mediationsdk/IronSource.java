// Stand-in for IronSource's mediation SDK in demand-only mode: no network. A load of an initialised ad
// unit fills the instance with a blank ad; every answer is posted to the main looper to the one listener
// of its ad unit; failNext makes the next load answer that error.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final Set<AD_UNIT> initialised = new HashSet<>();
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener videoListener;
    private static IronSourceError nextError;

    public static void failNext(IronSourceError error) {
        nextError = error;
    }

    /**
     * This only marks the ad unit as initialised; the app key is ignored and nothing starts up.
     */
    public static void initISDemandOnly(Context context, String appKey, AD_UNIT adUnit) {
        initialised.add(adUnit);
    }

    /**
     * This is ignored, unlike the SDK, which keeps the mediation type.
     */
    public static void setMediationType(String mediationType) {}

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        videoListener = listener;
    }

    /**
     * These do nothing, unlike the SDK, which tracks the activity through them.
     */
    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    private static IronSourceError loadError(AD_UNIT adUnit) {
        IronSourceError error = initialised.contains(adUnit) ? nextError : new IronSourceError(508, "init not called");
        nextError = null;
        return error;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String id) {
        IronSourceError error = loadError(AD_UNIT.INTERSTITIAL);
        post(() -> {
            if (error != null) {
                interstitialListener.onInterstitialAdLoadFailed(id, error);
            } else {
                readyInterstitials.add(id);
                interstitialListener.onInterstitialAdReady(id);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String id) {
        return readyInterstitials.contains(id);
    }

    public static void showISDemandOnlyInterstitial(String id) {
        boolean ready = readyInterstitials.remove(id);
        post(() -> {
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(id, new IronSourceError(509, "No ads to show"));
            } else {
                interstitialListener.onInterstitialAdOpened(id);
                interstitialListener.onInterstitialAdClosed(id);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String id) {
        IronSourceError error = loadError(AD_UNIT.REWARDED_VIDEO);
        post(() -> {
            if (error != null) {
                videoListener.onRewardedVideoAdLoadFailed(id, error);
            } else {
                readyVideos.add(id);
                videoListener.onRewardedVideoAdLoadSuccess(id);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String id) {
        return readyVideos.contains(id);
    }

    public static void showISDemandOnlyRewardedVideo(String id) {
        boolean ready = readyVideos.remove(id);
        post(() -> {
            if (!ready) {
                videoListener.onRewardedVideoAdShowFailed(id, new IronSourceError(509, "No ads to show"));
            } else {
                videoListener.onRewardedVideoAdOpened(id);
                videoListener.onRewardedVideoAdRewarded(id);
                videoListener.onRewardedVideoAdClosed(id);
            }
        });
    }
}
