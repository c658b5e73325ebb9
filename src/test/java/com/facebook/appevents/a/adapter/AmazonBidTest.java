package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.ul;
import com.chartboost.heliumsdk.impl.yl;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class AmazonBidTest {
    private Activity activity;

    /**
     * Every test starts with no recorded calls and with the Amazon platform initialised under key
     * "app".
     */
    @Before
    public void setUp() {
        NativeAds.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.init(activity);
        AdUtils.initPlatform(AdPlatform.Amazon.getPlatform(), "app", null);
        // The "p7" given here is the cpm each successful bid passes to the game, as in "cpm ai
        // p7".
        ul.setPrice("p7");
    }

    /**
     * Idles first so posted callbacks arrive, then clears, so each check sees only the calls since
     * the previous one.
     */
    private static void calls(String... expected) {
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(expected), NativeAds.calls);
        NativeAds.calls.clear();
    }

    @Test
    public void platformStartsOnceAndTakesANewKey() {
        // With dl.b null and no key, init fails, and a bid then reports "Amazon SDK init fail".
        dl.b = null;
        AdUtils.initPlatform(AdPlatform.Amazon.getPlatform(), null, null);
        assertFalse(dl.d());
        AdUtils.createAd("a0", "s0", AdType.Amazon_Bid_Interstitial.getType());
        AdUtils.bidQueryPrice("a0");
        calls("priceError a0 query price fail : Amazon SDK init fail");
        // Re-initialising with a new key must keep dl.b the same object while dl.c takes the new
        // key.
        AdUtils.initPlatform(AdPlatform.Amazon.getPlatform(), "k1", null);
        dl first = dl.b;
        AdUtils.initPlatform(AdPlatform.Amazon.getPlatform(), "k2", null);
        assertTrue(first == dl.b && "k2".equals(dl.c));
    }

    @Test
    public void interstitialBidsOnceAtATimeAndShowsInItsActivity() {
        AdUtils.createAd("ai", "si", AdType.Amazon_Bid_Interstitial.getType());
        AdUtils.preload("ai");
        ul.failNext("no fill");
        AdUtils.bidQueryPrice("ai");
        // Preloading before any price fails with "no ready price data"; a failed bid is prefixed
        // "query price fail : ".
        calls("loadError ai false Amazon no ready price data", "priceError ai query price fail : no fill");
        // Two bids in a row give one answer, and a preload made before that answer arrives still
        // fails.
        AdUtils.bidQueryPrice("ai");
        AdUtils.bidQueryPrice("ai");
        AdUtils.preload("ai");
        calls("loadError ai false Amazon no ready price data", "cpm ai p7");
        AdUtils.preload("ai");
        calls("startLoading ai", "loaded ai");
        AdUtils.show("ai");
        calls("show ai si", "pauseGame ai si");
        // Showing an interstitial starts DTBInterstitialActivity; the close callback comes only
        // once that activity is built.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DTBInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DTBInterstitialActivity.class, intent).setup();
        calls("closed ai si");
    }

    @Test
    public void bannerShowsTheLoadedView() {
        AdUtils.createAd("ab", "sb", AdType.Amazon_Bid_Banner.getType());
        AdUtils.bidQueryPrice("ab");
        ShadowLooper.idleMainLooper();
        // The first banner preload fails and the second loads; the loaded view becomes the
        // layout's first child.
        yl.failNext();
        AdUtils.preload("ab");
        ShadowLooper.idleMainLooper();
        AdUtils.preload("ab");
        ShadowLooper.idleMainLooper();
        AdUtils.show("ab");
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("sb");
        assertTrue(banner.adViewLayout.getChildAt(0) instanceof yl);
        calls("cpm ab p7", "startLoading ab", "loadError ab false load fail", "startLoading ab", "loaded ab", "show ab sb");
    }

    @Test
    public void lateAnswersAreDroppedAfterDestruct() {
        // destructCallback drops pending answers. The first bid and the preload's load result
        // never reach the game; only the third bid's price and the load start do.
        for (AdType type : new AdType[]{AdType.Amazon_Bid_Interstitial, AdType.Amazon_Bid_Banner}) {
            String key = "d" + type.getType();
            AdUtils.createAd(key, "sd" + type.getType(), type.getType());
            AdUtils.bidQueryPrice(key);
            AdUtils.destructCallback(key);
            calls();
            AdUtils.bidQueryPrice(key);
            AdUtils.destructCallback(key); // its answer comes after the next query started
            AdUtils.bidQueryPrice(key);
            ShadowLooper.idleMainLooper();
            AdUtils.preload(key);
            AdUtils.destructCallback(key);
            calls("cpm " + key + " p7", "startLoading " + key);
        }
    }
}
