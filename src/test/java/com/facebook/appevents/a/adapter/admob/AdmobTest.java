package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class AdmobTest {

    @Before
    public void setUp() {
        NativeAds.calls.clear();
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Lets the stand-in answer; gives what reached the game since. */
    private static List<String> idle() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>(NativeAds.calls);
        NativeAds.calls.clear();
        return calls;
    }

    /** Pays the last loaded ad; gives the analytics event sent. */
    private static String paid() {
        ShadowLog.clear();
        // Precision 2 and 1500 micros reappear in the event as precision=2 and valueMicros=1500.
        MobileAds.firePaidEvent(new AdValue(2, "USD", 1500));
        idle();
        // The event is read from the "er0" log tag. Only the first entry since the clear counts.
        return ShadowLog.getLogsForTag("er0").get(0).msg;
    }

    @Test
    public void interstitialLoadsShowsClosesAndTellsNoFillApart() {
        AdUtils.createAd("i", "unit-i", AdType.Admob_Interstitial.getType());
        // Show before any load only closes.
        AdUtils.show("i");
        AdUtils.preload("i");
        assertEquals(asList("closed i unit-i", "startLoading i", "loaded i"), idle());
        String event = paid();
        // The encrypted CPM joins platform, unit id and currency: AdMob_unit-i_USD.
        for (String field : asList("ANA_kAdShowWithPrice", "valueMicros=1500", "precision=2", "fb_encrypted_cpm=AdMob_unit-i_USD")) {
            assertTrue(event, event.contains(field));
        }
        AdUtils.show("i");
        assertEquals(asList("show i unit-i", "pauseGame i unit-i", "closed i unit-i"), idle());
        assertTrue(paid().contains("adUnitId=unit-i")); // the dismissed ad's own event

        MobileAds.failNextLoad(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
        AdUtils.preload("i");
        MobileAds.failNextLoad(0, "Internal error.");
        AdUtils.preload("i");
        // Both loads are still unanswered, so show only closes. No fill (code 3) is flagged true,
        // code 0 false, each with its code in brackets.
        AdUtils.show("i");
        assertEquals(asList("startLoading i", "startLoading i", "closed i unit-i",
                "loadError i true \u30103\u3011No fill.", "loadError i false \u30100\u3011Internal error."), idle());
    }

    @Test
    public void videoRewardsOnCloseAndAFailedShowOnlyCloses() {
        AdUtils.createAd("v", "unit-v", AdType.Admob_Video.getType());
        AdUtils.preload("v");
        idle();
        AdUtils.show("v");
        AdUtils.show("v"); // the same ad again: the stand-in fails to show it
        // The second show is recorded but gets no callbacks of its own. The reward comes before
        // closed.
        assertEquals(asList("show v unit-v", "show v unit-v", "pauseGame v unit-v", "reward v unit-v", "closed v unit-v"), idle());
        AdUtils.show("v");
        assertEquals(asList("closed v unit-v"), idle());
    }

    @Test
    public void bannerPreloadsIntoTheCacheAndShowSwapsItIn() {
        AdUtils.createAd("b", "unit-b", AdType.Admob_Banner.getType());
        AdAdapterBannerAdmob banner = (AdAdapterBannerAdmob) AdPlatformAdapter.mapAdapter.get("unit-b");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.preload("b");
        assertEquals(asList("startLoading b", "loaded b"), idle());
        // Loading fills only the cache. The view enters the layout at show.
        assertEquals(0, banner.adViewLayout.getChildCount());
        AdUtils.show("b");
        View first = banner.adViewLayout.getChildAt(0);
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        assertEquals(asList("show b unit-b"), idle());
        assertTrue(paid().contains("adUnitId=unit-b")); // the shown view is the loaded one
        AdUtils.preload("b");
        idle();
        AdUtils.show("b");
        // The new view replaces the old one rather than being added beside it.
        assertEquals(1, banner.adViewLayout.getChildCount());
        assertTrue(first != banner.adViewLayout.getChildAt(0));

        AdUtils.onPause();
        AdUtils.onResume();
        AdUtils.preload("b");
        // Destroyed before the load answers: "loaded" never arrives, and the shown view is
        // detached.
        AdUtils.onDestroy();
        assertEquals(asList("show b unit-b", "startLoading b"), idle()); // a destroyed view's answer is dropped
        assertNull(first.getParent());
    }

    @Test
    public void appOpenAdCountsFourHours() throws Exception {
        AdUtils.createAd("o", "unit-o", AdType.Admob_AppOpen.getType());
        AdUtils.preload("o");
        assertEquals(asList("startLoading o", "loaded o"), idle());
        AdUtils.preload("o");
        // While an ad is held, preload reports loaded again without starting a load.
        assertEquals(asList("loaded o"), idle());

        AdAdapter ad = AdPlatformAdapter.mapAdapter.get("unit-o");
        Field loadTime = AdAdapterAppOpenAdmob.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Moves the load time back 4 × 3,600,000 ms = 14,400,000 ms. That counts as expired: show
        // only closes and the next preload loads anew.
        loadTime.setLong(ad, loadTime.getLong(ad) - 4 * 3600000L);
        AdUtils.show("o");
        AdUtils.preload("o");
        assertEquals(asList("closed o unit-o", "startLoading o", "loaded o"), idle());
        AdUtils.show("o");
        assertEquals(asList("show o unit-o", "pauseGame o unit-o", "closed o unit-o"), idle());
        AdUtils.show("o");
        assertEquals(asList("closed o unit-o"), idle());

        MobileAds.failNextLoad(2, "Network error.");
        AdUtils.preload("o");
        AdUtils.preload("o");
        // Both preloads start a load. Only the first fails, and its message is null.
        assertEquals(asList("startLoading o", "startLoading o", "loadError o true null", "loaded o"), idle());
        MobileAds.failNextShow();
        AdUtils.show("o");
        idle();
        AdUtils.preload("o"); // the ad that failed to show is not offered again
        assertEquals(asList("startLoading o", "loaded o"), idle());
    }
}
