package com.facebook.appevents.a.adapter.unity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded video on the Unity Ads placement adId; the SDK answers its load and show to this adapter.
 */
public class AdAdapterVideoUnity extends AdAdapter implements IUnityAdsLoadListener, IUnityAdsShowListener {

  /**
   * The SDK passes a placement id as s. It is not compared, and every callback is taken to be for
   * adId.
   */
  @Override
  public void onUnityAdsAdLoaded(String s) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Loaded.");
    onSdkAdLoaded();
  }

  @Override
  public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError error, String message) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Load Error: " + error + " | " + message);
    onSdkAdLoadError(error == UnityAds.UnityAdsLoadError.NO_FILL, message);
  }

  @Override
  public void onUnityAdsShowStart(String s) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Showing.");
    onPauseGameByAd();
    onSdkAdShowing();
  }

  @Override
  public void onUnityAdsShowClick(String s) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Clicked.");
    onSdkAdClicked();
    onPauseGameByAd();
  }

  @Override
  public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState state) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Closed, " + state + ".");
    // A video watched to the end is reported as the reward instead of a plain close; a skipped one
    // as a close.
    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
      onSdkVideoAdRewardGot();
    } else {
      onSdkAdClosed();
    }
  }

  @Override
  public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError error, String message) {
    ys0.l("【AD】", "Unity Video : " + adId + " : Show Error: " + error + " | " + message);
    // A failed show gives no reward and is reported as a close, the same as a skip.
    onSdkAdClosed();
  }

  @Override
  public void preload() {
    onSdkAdStartLoading();
    ys0.l("【AD】", "Unity Video : " + adId + " : Preloading.");
    // This class keeps no ad object, so whether an ad is ready is tracked by the SDK under adId
    // alone.
    UnityAds.load(adId, this);
  }

  @Override
  public void show() {
    // The completion state later given to onUnityAdsShowComplete decides between the reward and
    // the close.
    UnityAds.show(activity, adId, this);
  }
}
