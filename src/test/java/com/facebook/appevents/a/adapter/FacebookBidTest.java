package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class FacebookBidTest {
    @Before
    public void setUp() {
        NativeAds.calls.clear();
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        AdUtils.initPlatform(AdPlatform.Facebook.getPlatform(), "app", null);
        // The reported price is this value divided by 100: 150 shows up as "price fi 1.5" below,
        // and 300 as "price fv 3.0".
        FacebookBidder.setPrice(150);
    }

    // Starts a bid and waits until its answer, made on a worker thread, is posted to the main looper.
    static void bid(String key) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs what is already queued, so the idle check below only reacts to the bid's own
        // answer.
        main.idle();
        AdUtils.bidQueryPrice(key);
        // Waits at most 500 × 10 ms = 5 s and stops as soon as something is queued, so a missing
        // answer fails the next check instead of hanging the test.
        for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
    }

    /**
     * Runs everything posted to the main looper, then checks every call the game got since the
     * last check, in order, and forgets them.
     */
    private static void calls(String... expected) {
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(expected), NativeAds.calls);
        NativeAds.calls.clear();
    }

    @Test
    public void interstitialBidsLoadsItsBidShowsAndNotifies() throws Exception {
        AdUtils.createAd("fi", "pi", AdType.Facebook_Bid_Interstitial.getType());
        bid("fi");
        calls("price fi 1.5");
        AdUtils.preload("fi");
        calls("startLoading fi", "loaded fi");
        AdUtils.show("fi");
        calls("show fi pi", "pauseGame fi pi", "closed fi pi");
        // The first show used up the ad, so showing again without a preload only closes.
        AdUtils.show("fi");
        calls("closed fi pi");
        AdError.failNext(1001, "No fill");
        AdUtils.preload("fi");
        ShadowLooper.idleMainLooper();
        AdUtils.show("fi");
        // The failed preload left nothing to show, so this show only closes. A no-fill error is
        // flagged true.
        calls("startLoading fi", "loadError fi true 【1001】No fill", "closed fi pi");
        AdUtils.notifyLoss("fi", 2f);
        // The loss notice is logged off the main thread, so the log is polled for up to 5 s.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("BiddingKit").isEmpty(); i++) Thread.sleep(10);
        assertEquals("loss pi", ShadowLog.getLogsForTag("BiddingKit").get(0).msg);
    }

    @Test
    public void videoRewardsAndReportsEachError() throws Exception {
        // After onDestroy, a bid on an ad created before initPlatform runs again reports nothing.
        AdUtils.onDestroy();
        AdUtils.createAd("fv0", "pv", AdType.Facebook_Bid_Video.getType());
        AdUtils.bidQueryPrice("fv0");
        calls();
        AdUtils.initPlatform(AdPlatform.Facebook.getPlatform(), "app", null);
        AdUtils.createAd("fv", "pv", AdType.Facebook_Bid_Video.getType());
        AdUtils.show("fv");
        AdUtils.preload("fv");
        FacebookBidder.failNext("no bid");
        bid("fv");
        // Show and preload before any price: show only closes, and preload fails with false. The
        // failed bid itself arrives last, as priceError.
        calls("closed fv pv", "loadError fv false 没有请求好的价格数据", "priceError fv no bid");
        FacebookBidder.setPrice(300);
        bid("fv");
        // Lets the price arrive before the failing preload, so "price fv 3.0" comes first.
        ShadowLooper.idleMainLooper();
        AdError.failNext(1001, "No fill");
        AdUtils.preload("fv");
        calls("price fv 3.0", "startLoading fv", "loadError fv true 【1001】No fill");
        AdUtils.preload("fv");
        ShadowLooper.idleMainLooper();
        AdUtils.show("fv");
        calls("startLoading fv", "loaded fv", "show fv pv", "pauseGame fv pv", "reward fv pv");
    }

    @Implements(AdView.class)
    public static class Destroyed extends ShadowView {
        /**
         * Static and never reset, so the expected count assumes nothing else destroys an AdView
         * under this shadow.
         */
        static int count;

        @Implementation
        protected void destroy() {
            count++;
        }
    }

    @Test
    @Config(shadows = Destroyed.class, instrumentedPackages = "com.facebook.ads")
    public void bannerShowsTheLoadedView() throws Exception {
        AdUtils.createAd("fb", "pb", AdType.Facebook_Bid_Banner.getType());
        // The adapter map is keyed by placement id ("pb"), not by the game's key ("fb").
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("pb");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        bid("fb");
        ShadowLooper.idleMainLooper();
        AdError.failNext(2000, "Server");
        AdUtils.preload("fb");
        ShadowLooper.idleMainLooper();
        AdUtils.preload("fb");
        ShadowLooper.idleMainLooper();
        AdUtils.show("fb");
        calls("price fb 1.5", "startLoading fb", "loadError fb false banner(2000)Server",
                "startLoading fb", "loaded fb", "show fb pb");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        assertTrue(banner.adViewLayout.getChildAt(0) instanceof AdView);
        bid("fb");
        AdUtils.preload("fb");
        ShadowLooper.idleMainLooper();
        AdUtils.show("fb");
        assertEquals(2, Destroyed.count); // the failed view, then the one shown before
    }

    @Test
    public void lateAnswersAreDroppedAfterDestruct() throws Exception {
        for (AdType type : new AdType[]{AdType.Facebook_Bid_Interstitial, AdType.Facebook_Bid_Video,
                AdType.Facebook_Bid_Banner}) {
            String key = "d" + type.getType();
            AdUtils.createAd(key, "pd" + type.getType(), type.getType());
            bid(key);
            // Destructed before the answer arrives, so the bid reports nothing.
            AdUtils.destructCallback(key);
            calls();
            bid(key);
            ShadowLooper.idleMainLooper();
            AdUtils.preload(key);
            // Destructed while loading, so "loaded" never follows "startLoading".
            AdUtils.destructCallback(key);
            calls("price " + key + " 1.5", "startLoading " + key);
        }
    }

    @Test
    public void encryptedCpmComesFromThePayload() {
        // The value comes from the payload's JSON. A missing field, or a payload that is not JSON,
        // gives an empty string.
        assertEquals("x", AdAdapterFacebookBid.getEncryptedCPMFromBid(new BidWithNotification("p", 1, "USD", "{\"encrypted_cpm\":\"x\"}")));
        assertEquals("", AdAdapterFacebookBid.getEncryptedCPMFromBid(new BidWithNotification("p", 1, "USD", "{}")));
        assertEquals("", AdAdapterFacebookBid.getEncryptedCPMFromBid(new BidWithNotification("p", 1, "USD", "cpm")));
    }
}
