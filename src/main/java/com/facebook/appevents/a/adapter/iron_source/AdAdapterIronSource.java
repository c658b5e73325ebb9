/*
 * Acts as the single IronSource demand-only listener for both interstitial and rewarded video.
 * Each SDK callback carries the ad id string. It is forwarded to the AdAdapter stored in
 * mapAdapter under that id, but only if that adapter implements the matching listener interface.
 * Otherwise a fallback listener takes the callback; it only passes an error message to ys0.l, so
 * the event is dropped instead of failing. Callbacks reach the per-ad adapters only after init has
 * set the listeners. onPause and onResume pass the activity lifecycle on to the SDK.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class AdAdapterIronSource extends AdPlatformAdapter implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {
  @Override
  public void init(Activity activity, int adPlatform, String idList) {
    // super.init runs first, so any state it sets up exists before the SDK is initialised and the
    // listeners are attached.
    super.init(activity, adPlatform, idList);
    //初始化
    IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.INTERSTITIAL);
    // The SDK is initialised once per ad unit, each time with the same idList string.
    IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.REWARDED_VIDEO);
    IronSource.setMediationType("SampleStudioCompany");
    // Registering this one object for both units means every demand-only callback, for any id,
    // lands in the forwarding methods below.
    IronSource.setISDemandOnlyInterstitialListener(this);
    IronSource.setISDemandOnlyRewardedVideoListener(this);
  }

  /**
   * Never returns null, so callers can invoke the result directly. A fresh fallback object is
   * built on each miss and nothing is cached.
   */
  private ISDemandOnlyInterstitialListener findInterstitialListener(String adId) {
    if (mapAdapter.containsKey(adId)) {
      AdAdapter adapter = mapAdapter.get(adId);
      // An adapter stored under the id but of the wrong kind, such as a rewarded-video adapter,
      // also falls through to the fallback.
      if (adapter instanceof ISDemandOnlyInterstitialListener) {
        return (ISDemandOnlyInterstitialListener) adapter;
      }
    }
    return new ISDemandOnlyInterstitialListener() {
      @Override
      public void onInterstitialAdClicked(String s) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }

      @Override
      public void onInterstitialAdClosed(String s) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }

      @Override
      public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }

      @Override
      public void onInterstitialAdOpened(String s) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }

      @Override
      public void onInterstitialAdReady(String s) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }

      @Override
      public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
        ys0.l("IronSource", "error , 插屏广告未设置代理");
      }
    };

  }

  /**
   * Same lookup as findInterstitialListener but for the rewarded-video interface; it also never
   * returns null and builds a new fallback on each miss.
   */
  private ISDemandOnlyRewardedVideoListener findRewardVideoListener(String adId) {
    if (mapAdapter.containsKey(adId)) {
      AdAdapter adapter = mapAdapter.get(adId);
      if (adapter instanceof ISDemandOnlyRewardedVideoListener) {
        return (ISDemandOnlyRewardedVideoListener) adapter;
      }
    }
    return new ISDemandOnlyRewardedVideoListener() {

      @Override
      public void onRewardedVideoAdClicked(String s) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdClosed(String s) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdLoadSuccess(String s) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdOpened(String s) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdRewarded(String s) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }

      @Override
      public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
        ys0.l("IronSource", "error , 视频广告未设置代理");
      }
    };
  }


  @Override
  public void onInterstitialAdClicked(String s) {
    // The SDK's string argument is the ad id, and it doubles as the mapAdapter key for routing.
    findInterstitialListener(s).onInterstitialAdClicked(s);
  }

  @Override
  public void onInterstitialAdClosed(String s) {
    findInterstitialListener(s).onInterstitialAdClosed(s);
  }

  @Override
  public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
    findInterstitialListener(s).onInterstitialAdLoadFailed(s, ironSourceError);
  }

  @Override
  public void onInterstitialAdOpened(String s) {
    findInterstitialListener(s).onInterstitialAdOpened(s);
  }

  @Override
  public void onInterstitialAdReady(String s) {
    findInterstitialListener(s).onInterstitialAdReady(s);
  }

  @Override
  public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
    findInterstitialListener(s).onInterstitialAdShowFailed(s, ironSourceError);
  }

  @Override
  public void onPause() {
    // The base class is paused before the SDK is told about the activity.
    super.onPause();
    IronSource.onPause(activity);


  }

  @Override
  public void onResume() {
    super.onResume();
    // The base class resumes first, then the SDK gets the same activity it was given at init.
    IronSource.onResume(activity);
  }

  @Override
  public void onRewardedVideoAdClicked(String s) {
    findRewardVideoListener(s).onRewardedVideoAdClicked(s);
  }

  @Override
  public void onRewardedVideoAdClosed(String s) {
    findRewardVideoListener(s).onRewardedVideoAdClosed(s);
  }

  @Override
  public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
    // The error object is passed through unchanged, so the target adapter reads the code and
    // message itself.
    findRewardVideoListener(s).onRewardedVideoAdLoadFailed(s, ironSourceError);
  }

  @Override
  public void onRewardedVideoAdLoadSuccess(String s) {
    findRewardVideoListener(s).onRewardedVideoAdLoadSuccess(s);
  }

  @Override
  public void onRewardedVideoAdOpened(String s) {
    findRewardVideoListener(s).onRewardedVideoAdOpened(s);
  }

  @Override
  public void onRewardedVideoAdRewarded(String s) {
    findRewardVideoListener(s).onRewardedVideoAdRewarded(s);
  }

  @Override
  public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
    findRewardVideoListener(s).onRewardedVideoAdShowFailed(s, ironSourceError);
  }

}
