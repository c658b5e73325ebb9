package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import sg.bigo.ads.api.Ad;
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
public class BigoBidTest {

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
        AdUtils.createAd("gv", "slot-v", AdType.Bigo_Bid_Video.getType());
        bid("gv");
        // The win goes to the SDK with the game's price 1.25, while the game itself was told the
        // SDK's 1.5.
        AdUtils.notifyWin("gv", 1.25f);
        AdUtils.preload("gv");
        AdUtils.show("gv");
        // One idle delivers show, pause and, for video, the reward.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("price gv 1.5", "startLoading gv", "loaded gv", "show gv slot-v",
                "pauseGame gv slot-v", "reward gv slot-v"), NativeAds.calls);
        assertEquals(asList("win slot-v 1.25"), Ad.notices);
    }

    @Test
    public void interstitialErrorsAndDropsLateAnswers() {
        AdUtils.createAd("gi", "slot-i", AdType.Bigo_Bid_Interstitial.getType());
        Ad.failNext("no fill");
        bid("gi");
        // A negative price reaches the game as "no price" rather than as a price.
        Ad.setPrice(-1);
        bid("gi");
        AdUtils.bidQueryPrice("gi");
        // Destructing before idling drops the pending answer, so the next show has nothing loaded
        // and reports closed at once.
        AdUtils.destructCallback("gi");
        AdUtils.show("gi");
        Ad.setPrice(2);
        bid("gi");
        AdUtils.show("gi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("priceError gi no fill", "priceError gi no price", "closed gi slot-i",
                "price gi 2.0", "show gi slot-i", "pauseGame gi slot-i", "closed gi slot-i"), NativeAds.calls);
        // The whole sequence yields one loss notice at 0.0 and no win.
        assertEquals(asList("loss slot-i 0.0"), Ad.notices);
    }

    @Test
    public void bannerSwapsHidesAndShows() {
        AdUtils.createAd("gb", "slot-b", AdType.Bigo_Bid_Banner.getType());
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("slot-b");
        // A new banner starts hidden.
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        bid("gb");
        AdUtils.preload("gb");
        AdUtils.show("gb");
        View first = banner.adViewLayout.getChildAt(0);
        AdUtils.hideBanner("gb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        // After a new bid, show displays a fresh view without another preload, replacing the old
        // view rather than adding beside it.
        bid("gb");
        AdUtils.notifyLoss("gb", 3f);
        AdUtils.show("gb");
        // showBanner makes the layout visible again after hideBanner.
        AdUtils.showBanner("gb");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        assertEquals(1, banner.adViewLayout.getChildCount());
        assertNotSame(first, banner.adViewLayout.getChildAt(0));
        assertEquals(asList("price gb 1.5", "startLoading gb", "loaded gb", "show gb slot-b",
                "price gb 1.5", "show gb slot-b"), NativeAds.calls);
        assertEquals(asList("loss slot-b 3.0"), Ad.notices);
    }
}
