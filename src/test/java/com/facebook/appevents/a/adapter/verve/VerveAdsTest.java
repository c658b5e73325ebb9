package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdType;
import net.pubnative.lite.sdk.VerveAd;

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
public class VerveAdsTest {
    @Before
    public void setUp() {
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        NativeAds.calls.clear();
    }

    private static void expect(String... calls) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(calls), NativeAds.calls);
        NativeAds.calls.clear();
    }

    @Test
    public void interstitialLoadsFailsShows() {
        // The platform id here is passed as is, with no prefix.
        AdUtils.createAd("vi", "vi1", AdType.Verve_Interstitial.getType());
        AdUtils.show("vi");
        expect("closed vi vi1");
        // NO_FILL is reported as loadError with true and SERVER_ERROR with false.
        VerveAd.failNext(VerveAd.NO_FILL);
        AdUtils.preload("vi");
        expect("startLoading vi", "loadError vi true No fill for vi1");
        VerveAd.failNext(VerveAd.SERVER_ERROR);
        AdUtils.preload("vi");
        expect("startLoading vi", "loadError vi false Server error for vi1");
        AdUtils.preload("vi");
        expect("startLoading vi", "loaded vi");
        AdUtils.show("vi");
        // This adapter reports pauseGame before show, the reverse of the Pangle order.
        expect("pauseGame vi vi1", "show vi vi1", "closed vi vi1");
        AdUtils.show("vi");
        expect("closed vi vi1");
    }

    @Test
    public void videoRewardsOnClose() {
        AdUtils.createAd("vv", "vv1", AdType.Verve_Video.getType());
        AdUtils.preload("vv");
        expect("startLoading vv", "loaded vv");
        AdUtils.show("vv");
        expect("pauseGame vv vv1", "show vv vv1", "reward vv vv1");
    }

    @Test
    public void bannerCachesSwapsHidesShows() {
        AdUtils.createAd("vb", "vb1", AdType.Verve_Banner.getType());
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("vb1");
        // While paused the load answer is held back; it arrives only after onResume.
        AdUtils.onPause();
        AdUtils.preload("vb");
        expect("startLoading vb");
        AdUtils.onResume();
        expect("loaded vb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.show("vb");
        expect("show vb vb1");
        View first = banner.adViewLayout.getChildAt(0);
        assertNotNull(first);
        AdUtils.preload("vb");
        expect("startLoading vb", "loaded vb");
        assertSame(first, banner.adViewLayout.getChildAt(0));
        AdUtils.show("vb");
        assertNotSame(first, banner.adViewLayout.getChildAt(0));
        AdUtils.hideBanner("vb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.showBanner("vb");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        // The show from the swap above is only flushed by the next expect. onDestroy empties the
        // banner view, and the preload just before it logs startLoading but never loaded.
        AdUtils.preload("vb");
        AdUtils.onDestroy();
        expect("show vb vb1", "startLoading vb");
        assertEquals(0, banner.adViewLayout.getChildCount());
    }
}
