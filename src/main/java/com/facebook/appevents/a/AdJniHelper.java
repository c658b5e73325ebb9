package com.facebook.appevents.a;

/**
 * The game's native ad callbacks. Every call is posted by AdAdapter (the Google bid calls by AdAdapterAdmob) on the Cocos2d-x GL thread.
 */
public class AdJniHelper {
    /**
     * Every call needs the game's native library loaded with these methods registered, otherwise
     * it throws UnsatisfiedLinkError.
     */
    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnAdLoadError(String adapterKey, boolean isNoFill, String msg);

    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String adId);

    public static native void nativeOnAdShow(String adapterKey, String adId);

    public static native void nativeOnAdClosed(String adapterKey, String adId);

    public static native void nativeOnAdClicked(String adapterKey, String adId);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

    public static native void nativeOnPauseGameByAd(String adapterKey, String adId);

    public static native void onSdkAdContinue(String adapterKey);

    public static native void nativeCallbackOnPriceReady(String adapterKey, float price);

    public static native void nativeCallbackOnPriceError(String adapterKey, String errorMessage);

    public static native void nativeCallbackOnGotEncryptCPM(String adapterKey, String encryptCPM);

    public static native void nativeOnGoogleBidRequest(int requestIdx, int sessionRequestIdx, int bannerPointIdx, int interPointIdx, int videoPointIdx);

    public static native void nativeOnGoogleBidResponse(int statusCode, int elapsed, int resultSize);
}
