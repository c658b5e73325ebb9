package com.facebook.appevents.a;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The game's side of the ad callbacks: records each call that reaches it, in order. */
@Implements(AdJniHelper.class)
public class NativeAds {
    /**
     * Static and shared across test classes, so each test must clear it first.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Joins the parts' string forms with single spaces. For example, ("price", "k", 2.5f) gives
     * "price k 2.5", and a boolean becomes "true" or "false".
     */
    private static void add(Object... parts) {
        StringBuilder call = new StringBuilder();
        for (Object part : parts) {
            call.append(call.length() == 0 ? "" : " ").append(part);
        }
        calls.add(call.toString());
    }

    /**
     * Robolectric matches each shadow method by name and parameter types, so these signatures must
     * stay identical to AdJniHelper's.
     */
    @Implementation protected static void nativeOnAdStartLoading(String key) { add("startLoading", key); }
    @Implementation protected static void nativeOnAdLoaded(String key) { add("loaded", key); }
    @Implementation protected static void nativeOnAdLoadError(String key, boolean isNoFill, String msg) { add("loadError", key, isNoFill, msg); }
    @Implementation protected static void nativeOnChangeLoadedState2Failed(String key, String adId) { add("loadedToFailed", key, adId); }
    @Implementation protected static void nativeOnAdShow(String key, String adId) { add("show", key, adId); }
    @Implementation protected static void nativeOnAdClosed(String key, String adId) { add("closed", key, adId); }
    @Implementation protected static void nativeOnAdClicked(String key, String adId) { add("clicked", key, adId); }
    @Implementation protected static void nativeOnVideoAdRewardGot(String key, String adId) { add("reward", key, adId); }
    @Implementation protected static void nativeOnPauseGameByAd(String key, String adId) { add("pauseGame", key, adId); }
    /**
     * Unlike its neighbours this name has no native prefix, and it must still match AdJniHelper
     * exactly.
     */
    @Implementation protected static void onSdkAdContinue(String key) { add("continue", key); }
    @Implementation protected static void nativeCallbackOnPriceReady(String key, float price) { add("price", key, price); }
    @Implementation protected static void nativeCallbackOnPriceError(String key, String msg) { add("priceError", key, msg); }
    @Implementation protected static void nativeCallbackOnGotEncryptCPM(String key, String cpm) { add("cpm", key, cpm); }
    @Implementation protected static void nativeOnGoogleBidRequest(int requestIdx, int sessionIdx, int banner, int inter, int video) { add("gbidRequest", requestIdx, sessionIdx, banner, inter, video); }
    @Implementation protected static void nativeOnGoogleBidResponse(int status, int elapsed, int size) { add("gbidResponse", status, elapsed, size); }
}
