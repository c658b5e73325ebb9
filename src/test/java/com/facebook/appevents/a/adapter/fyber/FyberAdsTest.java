package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdType;
import com.fyber.inneractive.sdk.external.FyberAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class FyberAdsTest {
    @Before
    public void setUp() {
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Cleared after init, so any calls made by init are not checked.
        NativeAds.calls.clear();
    }

    private static void expect(String... calls) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(calls), NativeAds.calls);
        NativeAds.calls.clear();
    }

    @Test
    public void interstitialLoadsFailsShows() {
        AdUtils.createAd("fi", "i1", AdType.Fyber_Interstitial.getType());
        // Show before any load only closes.
        AdUtils.show("fi");
        expect("closed fi i1");
        FyberAd.failNext(FyberAd.NO_FILL);
        AdUtils.preload("fi");
        // The error text names the placement id. No fill is flagged true, a server error false.
        expect("startLoading fi", "loadError fi true No fill for i1");
        FyberAd.failNext(FyberAd.SERVER_ERROR);
        AdUtils.preload("fi");
        expect("startLoading fi", "loadError fi false Server error for i1");
        AdUtils.preload("fi");
        expect("startLoading fi", "loaded fi");
        AdUtils.show("fi");
        expect("pauseGame fi i1", "show fi i1", "closed fi i1");
        AdUtils.show("fi");
        expect("closed fi i1");
    }

    @Test
    public void videoRewardsOnClose() {
        AdUtils.createAd("fv", "v1", AdType.Fyber_Video.getType());
        AdUtils.preload("fv");
        expect("startLoading fv", "loaded fv");
        AdUtils.show("fv");
        expect("pauseGame fv v1", "show fv v1", "reward fv v1");
    }

    @Test
    public void bannerCachesSwapsHidesShows() {
        AdUtils.createAd("fb", "b1", AdType.Fyber_Banner.getType());
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("b1");
        // While paused, the load answer is held until onResume.
        AdUtils.onPause();
        AdUtils.preload("fb");
        expect("startLoading fb");
        AdUtils.onResume();
        expect("loaded fb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.show("fb");
        expect("show fb b1");
        View first = banner.adViewLayout.getChildAt(0);
        assertNotNull(first);
        AdUtils.preload("fb");
        expect("startLoading fb", "loaded fb");
        // A new load fills the cache only. The shown view stays until the next show swaps it.
        assertSame(first, banner.adViewLayout.getChildAt(0));
        AdUtils.show("fb");
        assertNotSame(first, banner.adViewLayout.getChildAt(0));
        AdUtils.hideBanner("fb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.showBanner("fb");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        AdUtils.preload("fb");
        // Destroyed before the load answers: no "loaded" arrives, and the layout is emptied.
        AdUtils.onDestroy();
        expect("show fb b1", "startLoading fb");
        assertEquals(0, banner.adViewLayout.getChildCount());
    }
}
