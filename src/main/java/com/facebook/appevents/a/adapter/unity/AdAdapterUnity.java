/*
 * Starts the Unity Ads SDK for this platform: after the base init, idList is passed as the game id
 * together with the test-mode flag from TestAdManager.getUnity(). The listener passes neither
 * success nor failure back to the adapter.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdAdapterUnity extends AdPlatformAdapter{

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        ys0.l("【ad】AdAdapterUnity", "int_adPlatform:" + adPlatform + ",idList:" + idList);
        boolean isTestUnity = TestAdManager.getUnity();
        // Uses the application context rather than the activity, and the third argument switches
        // Unity Ads into test mode.
        UnityAds.initialize(activity.getApplicationContext(), idList, isTestUnity
                , new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {

                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        unityAdsInitializationError.toString();
                    }
                });
    }
}
