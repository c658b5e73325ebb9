package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Looper;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class UnityTest {
    /**
     * Kept in one place because setUp and the init test both initialise this platform.
     */
    private static final int UNITY = AdPlatform.Unity.getPlatform();

    @Before
    public void setUp() {
        NativeAds.calls.clear();
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        AdUtils.initPlatform(UNITY, "game-1", null);
        AdUtils.createAd("uI", "u-1", AdType.Unity_Interstitial.getType());
        AdUtils.createAd("uV", "u-2", AdType.Unity_Video.getType());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initPassesTheGameIdAndTheTestFlag() {
        assertEquals("game-1", UnityAds.gameId);
        assertFalse(UnityAds.testMode);
        // The flag is read when initPlatform runs, so resetting it right after keeps later tests
        // out of test mode while testMode stays true.
        TestAdManager.isTestUnity = true;
        AdUtils.initPlatform(UNITY, "game-2", null);
        TestAdManager.isTestUnity = false;
        assertTrue(UnityAds.testMode);
    }

    @Test
    public void adsLoadShowAndTheCompletedVideoRewards() {
        AdUtils.preload("uI");
        AdUtils.preload("uV");
        idle();
        AdUtils.show("uI");
        AdUtils.show("uV");
        idle();
        // Both loads answer in the first idle, then the shows play out in call order.
        assertEquals(asList("startLoading uI", "startLoading uV", "loaded uI", "loaded uV",
                "pauseGame uI u-1", "show uI u-1", "closed uI u-1",
                "pauseGame uV u-2", "show uV u-2", "reward uV u-2"), NativeAds.calls);
    }

    @Test
    public void skippedVideoEmptyShowAndLoadErrorsClose() {
        AdUtils.preload("uV");
        idle();
        // A skipped video ends with closed instead of reward.
        UnityAds.skipNext();
        AdUtils.show("uV");
        // uI was never loaded, so its show only closes.
        AdUtils.show("uI");
        UnityAds.failNext(UnityAds.UnityAdsLoadError.NO_FILL);
        AdUtils.preload("uI");
        UnityAds.failNext(UnityAds.UnityAdsLoadError.INTERNAL_ERROR);
        AdUtils.preload("uV");
        idle();
        // startLoading is recorded at once, but show and load answers wait for idle. That puts
        // both later preloads ahead of the shows.
        assertEquals(asList("startLoading uV", "loaded uV", "startLoading uI", "startLoading uV",
                "pauseGame uV u-2", "show uV u-2", "closed uV u-2", "closed uI u-1",
                "loadError uI true load failed: NO_FILL", "loadError uV false load failed: INTERNAL_ERROR"),
                NativeAds.calls);
    }
}
