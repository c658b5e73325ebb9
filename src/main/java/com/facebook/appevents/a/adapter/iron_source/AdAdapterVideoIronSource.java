/*
 * Drives one IronSource demand-only rewarded-video unit identified by adId. The reward callback
 * only records that a reward was earned. The close callback then reports either the reward or a
 * plain close. preload clears that record, so a reward from an earlier showing cannot carry into
 * the next one.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class AdAdapterVideoIronSource extends AdAdapter implements ISDemandOnlyRewardedVideoListener {

  /**
   * Set only by the reward callback, read when the ad closes, and cleared only in preload.
   */
  private boolean isAdRewardGot = false;

  @Override
  public void onRewardedVideoAdClicked(String s) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Clicked.");
    onSdkAdClicked();
    onPauseGameByAd();
  }

  @Override
  public void onRewardedVideoAdClosed(String s) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Closed.");

    // Exactly one of these two notifications is sent per close. A reward callback that arrives
    // after the close is not reported here.
    if (isAdRewardGot) {
      onSdkVideoAdRewardGot();
    } else {
      onSdkAdClosed();
    }
  }

  @Override
  public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Load Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());

    // The first argument is true only for error code 1058; any other code passes false.
    onSdkAdLoadError(ironSourceError.getErrorCode()==1058,ironSourceError.getErrorMessage());
  }

  @Override
  public void onRewardedVideoAdLoadSuccess(String s) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Loaded.");
    onSdkAdLoaded();
  }

  @Override
  public void onRewardedVideoAdOpened(String s) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Showing.");
    onPauseGameByAd();
    onSdkAdShowing();

  }

  @Override
  public void onRewardedVideoAdRewarded(String s) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Reward Got.");
    // Setting the flag sends no notification here; the outcome is reported when the ad closes.
    isAdRewardGot = true;

  }

  @Override
  public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
    ys0.l("【AD】", "IronSource Video : " + adId + " : Show Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());

    // A failed show is reported as a plain close, so no reward is reported for it.
    onSdkAdClosed();
  }

  @Override
  public void preload() {
    // Cleared before loading so the next close reflects only the upcoming showing.
    isAdRewardGot = false;
    onSdkAdStartLoading();
    ys0.l("【AD】", "IronSource Video : " + adId + " : Preloading.");
    IronSource.loadISDemandOnlyRewardedVideo(activity, this.adId);
  }

  @Override
  public void show() {
    if (!IronSource.isISDemandOnlyRewardedVideoAvailable(adId)) {

      ys0.l("【AD】", "IronSource Video : " + adId + " : Show Error: " + "未加载成功.");

    }
    IronSource.showISDemandOnlyRewardedVideo(adId);
  }

}
