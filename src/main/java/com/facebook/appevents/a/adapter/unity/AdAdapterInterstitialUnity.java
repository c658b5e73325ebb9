package com.facebook.appevents.a.adapter.unity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Interstitial on the Unity Ads placement adId; the SDK answers its load and show to this adapter.
 */
public class AdAdapterInterstitialUnity extends AdAdapter implements IUnityAdsLoadListener, IUnityAdsShowListener {

  /**
   * The SDK passes a placement id as s. It is not compared, and every callback is taken to be for
   * adId.
   */
  @Override
  public void onUnityAdsAdLoaded(String s) {
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Loaded.");
    onSdkAdLoaded();
  }

  @Override
  public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError error, String message) {
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Load Error: " + error + " | " + message);
    onSdkAdLoadError(error == UnityAds.UnityAdsLoadError.NO_FILL, message);
  }

  @Override
  public void onUnityAdsShowStart(String s) {
    // Both show start and click pause the game, so a click pauses it again while the ad is open.
    onPauseGameByAd();
    onSdkAdShowing();
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Showing.");
  }

  @Override
  public void onUnityAdsShowClick(String s) {
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Clicked.");
    onSdkAdClicked();
    onPauseGameByAd();
  }

  @Override
  public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState state) {
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Closed.");
    // Every completion state, skipped included, is reported as a plain close.
    onSdkAdClosed();
  }

  @Override
  public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError error, String message) {
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Show Error: " + error + " | " + message);
    // A failed show (nothing loaded included) is reported as a close.
    onSdkAdClosed();
  }

  @Override
  public void preload() {
    onSdkAdStartLoading();
    ys0.l("【AD】", "Unity Interstitial : " + adId + " : Preloading.");
    // This adapter is the load listener, so the result arrives in onUnityAdsAdLoaded or
    // onUnityAdsFailedToLoad.
    UnityAds.load(adId, this);
  }

  @Override
  public void show() {
    // There is no readiness check here. The outcome comes back through the show listener methods
    // above.
    UnityAds.show(activity, adId, this);
  }
}
