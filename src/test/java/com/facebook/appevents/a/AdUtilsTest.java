package com.facebook.appevents.a;

import android.os.Build;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdType;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * NativeAds replaces AdJniHelper, so every callback meant for the game is recorded instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class AdUtilsTest {
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() {
        // calls is static and shared by all tests, so it is emptied before each one.
        NativeAds.calls.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void createAdGivesEveryTypeItsAdapter() {
        for (AdType type : AdType.values()) {
            AdUtils.createAd("key" + type, "id" + type, type.getType());
            // The expected adapter comes from the enum name. Amazon_Bid_Interstitial gives
            // AdAdapterInterstitialAmazonBid, a two-part name such as X_Video gives
            // AdAdapterVideoX, and one-part or Unused names give plain AdAdapter.
            String[] part = type.name().split("_");
            String expected = part.length == 1 || part[0].equals("Unused") ? "AdAdapter"
                    : "AdAdapter" + part[part.length - 1] + part[0] + (part.length == 3 ? "Bid" : "");
            // Adapters are keyed by ad id, not by the game's key.
            assertEquals(expected, AdPlatformAdapter.mapAdapter.get("id" + type).getClass().getSimpleName());
        }
        AdUtils.preload("keyUnused_9");
        AdUtils.show("keyUnused_9");
        // Preload and show on a plain AdAdapter produce no callbacks.
        assertTrue(NativeAds.calls.isEmpty());

        // Destroying the activity must empty the shared adapter map.
        game.pause().stop().destroy();
        assertTrue(AdPlatformAdapter.mapAdapter.isEmpty());
    }

    @Test
    public void belowAndroid21ChartboostIsAnEmptyAdThatFailsAtOnce() {
        // Robolectric lets the static SDK_INT be forced to 19 for this test only.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        AdUtils.createAd("cb", "cb-id", AdType.Chartboost_Bid_Video.getType());
        AdUtils.preload("cb");
        AdUtils.bidQueryPrice("cb");
        AdUtils.show("cb");
        assertEquals(Arrays.asList("loadError cb false Android SDK Version is not supported.",
                "priceError cb Android SDK Version is not supported.", "closed cb cb-id"), NativeAds.calls);
    }

    @Test
    public void everyCallbackReachesTheGameWithKeyAndAdId() {
        AdUtils.createAd("k", "ad", AdType.Unused_13.getType());
        AdAdapter ad = AdPlatformAdapter.mapAdapter.get("ad");
        ad.onSdkAdStartLoading();
        ad.onSdkAdLoaded();
        ad.onSdkAdLoadError(true, "none");
        ad.onSdkChangeLoadedState2Failed();
        ad.onSdkAdShowing();
        ad.onSdkAdClicked();
        ad.onPauseGameByAd();
        ad.onSdkVideoAdRewardGot();
        ad.onSdkAdClosed();
        ad.onSdkAdContinue();
        ad.OnSdkPriceReady(2.5f);
        ad.OnSdkPriceError("late");
        ad.OnSdkGotEncryptCPM("cpm");
        // Load and price callbacks carry only the key; show, click, reward and close also carry
        // the ad id.
        assertEquals(Arrays.asList("startLoading k", "loaded k", "loadError k true none", "loadedToFailed k ad",
                "show k ad", "clicked k ad", "pauseGame k ad", "reward k ad", "closed k ad", "continue k",
                "price k 2.5", "priceError k late", "cpm k cpm"), NativeAds.calls);

        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
    }
}
