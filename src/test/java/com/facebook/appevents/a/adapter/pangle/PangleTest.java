package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.PAGAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class PangleTest {
    /**
     * The three bid adapters. Loops over them give each type its own key, so one adapter's answer
     * can't satisfy another's expectation.
     */
    private static final AdType[] BIDS = {AdType.Pangle_Bid_Interstitial, AdType.Pangle_Bid_Video, AdType.Pangle_Bid_Banner};

    /**
     * Makes every bid query see an SDK that never finished initialising. It only takes effect with
     * the init package instrumented, as the test's Config sets.
     */
    @Implements(PAGSdk.class)
    public static class NotInitialised {
        @Implementation
        protected static boolean isInitSuccess() {
            return false;
        }
    }

    @Implements(PAGBannerAd.class)
    public static class Destroyed {
        /**
         * Static and never reset here, so the final count covers every banner destroyed while this
         * shadow is active.
         */
        static int count;

        @Implementation
        protected void destroy() {
            count++;
        }
    }

    @Before
    public void setUp() {
        // Each test gets a new activity and an empty call log, so calls left by an earlier test
        // never reach expect.
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        NativeAds.calls.clear();
    }

    private static void create(String key, AdType type) {
        // The platform id is "id-" plus the key. The expected call strings and the mapAdapter
        // lookups depend on that form.
        AdUtils.createAd(key, "id-" + key, type.getType());
    }

    private static void expect(String... calls) {
        // Answers are posted to the main looper, so it runs first to let every pending call land.
        // Clearing afterwards makes each expect see only calls made since the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(calls), NativeAds.calls);
        NativeAds.calls.clear();
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void bidInterstitialPricesItsLoadedAdAndShowsIt() {
        create("bi", AdType.Pangle_Bid_Interstitial);
        AdUtils.bidQueryPrice("bi");
        AdUtils.bidQueryPrice("bi"); // waits for the first
        expect("price bi 1.0");
        AdUtils.notifyWin("bi", 1.5f);
        assertTrue(logged("id-bi win 1.5"));
        AdUtils.preload("bi");
        AdUtils.show("bi");
        // The loaded answer comes before show's calls, so show uses the ad preload just fetched.
        // For an interstitial the order is show, pauseGame, closed.
        expect("startLoading bi", "loaded bi", "show bi id-bi", "pauseGame bi id-bi", "closed bi id-bi");
        PAGAd.failNextLoad(40000, "bad slot");
        AdUtils.bidQueryPrice("bi");
        AdUtils.show("bi");
        // With the query failed there is no ad: show reports closed at once, ahead of the posted
        // price error.
        expect("closed bi id-bi", "priceError bi bad slot");
    }

    @Test
    public void aMissingPriceIsAnErrorAndALossInEveryBidAdapter() {
        for (AdType type : BIDS) {
            String key = type.name();
            create(key, type);
            // A null price becomes the error "price is 0." and a logged loss at 0.0. The following
            // query with a real price still succeeds, so the adapter isn't left stuck.
            PAGAd.setNextPrice(null);
            AdUtils.bidQueryPrice(key);
            expect("priceError " + key + " price is 0.");
            assertTrue(logged("id-" + key + " loss 0.0"));
            PAGAd.setNextPrice(2);
            AdUtils.bidQueryPrice(key);
            expect("price " + key + " 2.0");
        }
    }

    @Test
    @Config(shadows = NotInitialised.class, instrumentedPackages = "com.bytedance.sdk.openadsdk.api.init")
    public void bidsNeedTheSdkInitialised() {
        for (AdType type : BIDS) {
            create("n" + type, type);
            AdUtils.bidQueryPrice("n" + type);
            expect("priceError n" + type + " Pangle SDK isn't initiated");
        }
    }

    @Test
    public void lateAnswersAfterDestructCallbackAreDropped() {
        for (AdType type : BIDS) {
            create("d" + type, type);
            AdUtils.bidQueryPrice("d" + type);
            // Dropping the callback before the looper runs discards the pending answer, so nothing
            // is reported.
            AdUtils.destructCallback("d" + type);
            expect();
            AdUtils.bidQueryPrice("d" + type);
            AdUtils.destructCallback("d" + type); // its answer comes after the next query started
            AdUtils.bidQueryPrice("d" + type);
            // Of the two queries above, only the one made after the last destructCallback is
            // answered.
            expect("price d" + type + " 1.0");
        }
    }

    @Test
    public void bidVideoRewardsOnDismissalAndBidBannerSwapsItsAdIn() {
        create("bv", AdType.Pangle_Bid_Video);
        create("bb", AdType.Pangle_Bid_Banner);
        AdUtils.bidQueryPrice("bv");
        AdUtils.bidQueryPrice("bb");
        expect("price bv 1.0", "price bb 1.0");
        AdUtils.show("bv");
        AdUtils.preload("bb");
        AdUtils.show("bb");
        // The banner's calls land before the video's even though the video was shown first; the
        // expected order depends on it.
        expect("startLoading bb", "loaded bb", "show bb id-bb", "show bv id-bv", "pauseGame bv id-bv", "reward bv id-bv");
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("id-bb");
        // Showing a bid banner leaves exactly one view in adViewLayout and makes adLayout visible.
        assertEquals(1, banner.adViewLayout.getChildCount());
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
    }

    @Test
    @Config(shadows = Destroyed.class, instrumentedPackages = "com.bytedance.sdk.openadsdk.api.banner")
    public void bidBannerDestroysTheShownAdItsNextQueryReplaces() {
        create("bd", AdType.Pangle_Bid_Banner);
        for (int i = 0; i < 3; i++) {
            AdUtils.bidQueryPrice("bd");
            // Idling here lets each price answer arrive before show, so every show has an ad to
            // use.
            shadowOf(Looper.getMainLooper()).idle();
            AdUtils.show("bd");
        }
        assertEquals(1, Destroyed.count);
    }

    @Test
    public void interstitialAndVideoLoadShowAndTellNoFillApart() {
        create("i", AdType.Pangle_Interstitial);
        create("v", AdType.Pangle_Video);
        // Show with nothing loaded reports only closed.
        AdUtils.show("i");
        PAGAd.failNextLoad(20001, "no ad");
        AdUtils.preload("i");
        // Of the two failure codes used here, the first gives true in loadError and the second
        // false.
        expect("closed i id-i", "startLoading i", "loadError i true no ad");
        PAGAd.failNextLoad(40006, "bad slot");
        AdUtils.preload("v");
        expect("startLoading v", "loadError v false bad slot");
        AdUtils.preload("i");
        AdUtils.preload("v");
        expect("startLoading i", "startLoading v", "loaded i", "loaded v");
        AdUtils.show("i");
        AdUtils.show("v");
        expect("show i id-i", "pauseGame i id-i", "closed i id-i", "show v id-v", "pauseGame v id-v", "reward v id-v");
        // A shown ad is used up: showing again reports closed without a show.
        AdUtils.show("v");
        expect("closed v id-v");
    }

    @Test
    public void bannerPreloadsIntoTheCacheAndShowSwapsItIn() {
        create("b", AdType.Pangle_Banner);
        AdAdapterBanner banner = (AdAdapterBanner) AdPlatformAdapter.mapAdapter.get("id-b");
        // A banner starts hidden until shown.
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.preload("b");
        expect("startLoading b", "loaded b");
        AdUtils.show("b");
        View first = banner.adViewLayout.getChildAt(0);
        AdUtils.preload("b");
        expect("show b id-b", "startLoading b", "loaded b");
        // Preloading while one is shown only caches. The shown view stays until the next show
        // swaps the new one in, leaving a single child.
        assertEquals(first, banner.adViewLayout.getChildAt(0));
        AdUtils.show("b");
        assertEquals(1, banner.adViewLayout.getChildCount());
        assertTrue(first != banner.adViewLayout.getChildAt(0));
        AdUtils.hideBanner("b");
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        AdUtils.showBanner("b");
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
    }
}
