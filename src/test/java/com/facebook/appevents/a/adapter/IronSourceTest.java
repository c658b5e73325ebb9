package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Looper;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class IronSourceTest {
    private Activity activity;

    @Before
    public void setUp() {
        NativeAds.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.init(activity);
        AdUtils.initPlatform(AdPlatform.IronSource.getPlatform(), "app-key", null);
        // Callbacks reach an ad by its instance id, so the two ads need different ids.
        AdUtils.createAd("isI", "is-1", AdType.IronSource_Interstitial.getType());
        AdUtils.createAd("isV", "is-2", AdType.IronSource_Video.getType());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbacksReachTheAdOfTheirInstanceAndTheVideoRewardsOnClose() {
        AdUtils.preload("isI");
        AdUtils.preload("isV");
        idle();
        AdUtils.show("isI");
        AdUtils.show("isV");
        idle();
        // Both ads finish in one idle. The interstitial ends with closed, and the video ends with
        // reward instead.
        assertEquals(asList("startLoading isI", "startLoading isV", "loaded isI", "loaded isV",
                "pauseGame isI is-1", "show isI is-1", "closed isI is-1",
                "pauseGame isV is-2", "show isV is-2", "reward isV is-2"), NativeAds.calls);

        // An answer for an unknown instance, or one of the other format, only logs.
        NativeAds.calls.clear();
        // "is-2" is a video instance, so an interstitial answer for it reaches no ad. Each dropped
        // answer logs once under the IronSource tag, giving 2.
        IronSource.loadISDemandOnlyInterstitial(activity, "is-2");
        IronSource.loadISDemandOnlyRewardedVideo(activity, "is-unknown");
        idle();
        assertEquals(asList(), NativeAds.calls);
        assertEquals(2, ShadowLog.getLogsForTag("IronSource").size());
    }

    @Test
    public void noFillIsToldApartByTheCodeOfEachFormat() {
        // Code 1158 is no fill (true) for the interstitial and 1058 is no fill for the video. 1158
        // on the video is reported false.
        IronSource.failNext(new IronSourceError(1158, "none"));
        AdUtils.preload("isI");
        idle();
        IronSource.failNext(new IronSourceError(1058, "none"));
        AdUtils.preload("isV");
        idle();
        IronSource.failNext(new IronSourceError(1158, "none"));
        AdUtils.preload("isV");
        idle();
        // Every load failed, so each show only closes.
        AdUtils.show("isI");
        AdUtils.show("isV");
        idle();
        assertEquals(asList("startLoading isI", "loadError isI true none", "startLoading isV",
                "loadError isV true none", "startLoading isV", "loadError isV false none",
                "closed isI is-1", "closed isV is-2"), NativeAds.calls);
    }
}
