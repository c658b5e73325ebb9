package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.ads.Ad;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.cfg.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class ChartboostBidTest {

    /**
     * Each test starts with no recorded calls or SDK notices and with a bid price of 1.5.
     */
    @Before
    public void setUp() {
        NativeAds.calls.clear();
        Ad.notices.clear();
        Ad.setPrice(1.5);
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Idling after the query delivers its answer before the next step runs.
     */
    private void bid(String key) {
        AdUtils.bidQueryPrice(key);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoBidsWinsPreloadsAndRewards() {
        AdUtils.createAd("cv", "loc-v", AdType.Chartboost_Bid_Video.getType());
        bid("cv");
        // The win goes to the SDK with the game's price 1.25, while the game itself was told the
        // SDK's 1.5.
        AdUtils.notifyWin("cv", 1.25f);
        AdUtils.preload("cv");
        AdUtils.show("cv");
        // One idle delivers show, pause and, for video, the reward.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("price cv 1.5", "startLoading cv", "loaded cv", "show cv loc-v",
                "pauseGame cv loc-v", "reward cv loc-v"), NativeAds.calls);
        assertEquals(asList("win loc-v 1.25"), Ad.notices);
    }

    @Test
    public void interstitialErrorsAndDropsLateAnswers() {
        AdUtils.createAd("ci", "loc-i", AdType.Chartboost_Bid_Interstitial.getType());
        Ad.failNext("No ad found");
        bid("ci");
        // A negative price reaches the game as "no price" rather than as a price.
        Ad.setPrice(-1);
        bid("ci");
        AdUtils.bidQueryPrice("ci");
        // Destructing before idling drops the pending answer, so the next show has nothing loaded
        // and reports closed at once.
        AdUtils.destructCallback("ci");
        AdUtils.show("ci");
        Ad.setPrice(2);
        bid("ci");
        AdUtils.show("ci");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("priceError ci No ad found", "priceError ci no price", "closed ci loc-i",
                "price ci 2.0", "show ci loc-i", "pauseGame ci loc-i", "closed ci loc-i"), NativeAds.calls);
        // The whole sequence yields one loss notice at 0.0 and no win.
        assertEquals(asList("loss loc-i 0.0"), Ad.notices);
    }

    @Test
    public void bannerSwapsHidesAndShows() {
        AdUtils.createAd("cb", "loc-b", AdType.Chartboost_Bid_Banner.getType());
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("loc-b");
        // A new banner starts hidden.
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        bid("cb");
        AdUtils.preload("cb");
        AdUtils.show("cb");
        View first = banner.adViewLayout.getChildAt(0);
        AdUtils.hideBanner("cb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        // After a new bid, show displays a fresh view without another preload, replacing the old
        // view rather than adding beside it.
        bid("cb");
        AdUtils.notifyLoss("cb", 3f);
        AdUtils.show("cb");
        // showBanner makes the layout visible again after hideBanner.
        AdUtils.showBanner("cb");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        assertEquals(1, banner.adViewLayout.getChildCount());
        assertNotSame(first, banner.adViewLayout.getChildAt(0));
        assertEquals(asList("price cb 1.5", "startLoading cb", "loaded cb", "show cb loc-b",
                "price cb 1.5", "show cb loc-b"), NativeAds.calls);
        assertEquals(asList("loss loc-b 3.0"), Ad.notices);
    }
}
