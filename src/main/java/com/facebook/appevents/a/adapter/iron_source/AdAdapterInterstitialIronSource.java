/*
 * Drives one IronSource demand-only interstitial unit identified by adId. preload asks the SDK to
 * load that unit. show displays it only if the SDK reports it ready. The SDK callbacks, which
 * reach this object through AdAdapterIronSource, are turned into the AdAdapter onSdk*
 * notifications.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class AdAdapterInterstitialIronSource extends AdAdapter implements ISDemandOnlyInterstitialListener {


  @Override
  public void onInterstitialAdClicked(String s) {
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Clicked.");

    onSdkAdClicked();
    // A click also pauses the game, just as opening the ad does.
    onPauseGameByAd();
  }

  @Override
  public void onInterstitialAdClosed(String s) {
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Closed.");
    onSdkAdClosed();
  }

  @Override
  public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Load Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());
    // The first argument is true only when the SDK error code is exactly 1158; for example, code
    // 509 passes false, and the SDK message is passed along either way.
    onSdkAdLoadError(ironSourceError.getErrorCode()==1158,ironSourceError.getErrorMessage());
  }

  @Override
  public void onInterstitialAdOpened(String s) {
    // The game is paused before the showing state is reported.
    onPauseGameByAd();
    onSdkAdShowing();
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Showing.");
  }

  @Override
  public void onInterstitialAdReady(String s) {
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Loaded.");
    onSdkAdLoaded();
  }

  @Override
  public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Show Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());

    // A failed show is reported as a close, so the caller sees the same ending as for a dismissed
    // ad.
    onSdkAdClosed();
  }

  @Override
  public void preload() {
    onSdkAdStartLoading();
    ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Preloading.");
    IronSource.loadISDemandOnlyInterstitial(activity, adId);

  }

  @Override
  public void show() {
    // When the unit is not ready, a close is reported and the SDK is never called, so every show
    // request ends in either an SDK show or a close notification.
    if (!IronSource.isISDemandOnlyInterstitialReady(adId)) {

      ys0.l("【AD】", "IronSource Interstitial : " + adId + " : Show Error: " + "未加载成功.");

      onSdkAdClosed();
      return;
    }
    IronSource.showISDemandOnlyInterstitial(adId);

  }
}
