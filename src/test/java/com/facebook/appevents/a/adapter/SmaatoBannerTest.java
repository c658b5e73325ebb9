package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.cfg.AdType;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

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
public class SmaatoBannerTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsIntoTheCacheShowsBySwapAndExpiresUnshown() {
        NativeAds.calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.init(activity);
        AdUtils.createAd("smB", "sm-1", AdType.Smaato_Banner.getType());
        AdUtils.preload("smB");
        idle();
        // A loaded ad that expires before it is shown becomes loadedToFailed, and the next preload
        // loads again.
        BannerView.expireLoaded();
        idle();
        AdUtils.preload("smB");
        idle();
        AdUtils.show("smB");
        // NO_AD_AVAILABLE is reported as no fill (true). INTERNAL_ERROR is reported as false.
        BannerView.failNext(BannerError.NO_AD_AVAILABLE);
        AdUtils.preload("smB");
        idle();
        BannerView.failNext(BannerError.INTERNAL_ERROR);
        AdUtils.preload("smB");
        idle();
        // With no loaded, unshown ad left, this expiry reports nothing.
        BannerView.expireLoaded();
        idle();
        assertEquals(asList("startLoading smB", "loaded smB", "loadedToFailed smB sm-1",
                "startLoading smB", "loaded smB", "show smB sm-1",
                "startLoading smB", "loadError smB true error NO_AD_AVAILABLE",
                "startLoading smB", "loadError smB false error INTERNAL_ERROR"), NativeAds.calls);

        // The loaded view is on screen, filled with its blank ad, until the banner is hidden.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner layout is the last child added to the content view.
        ViewGroup adLayout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup adViewLayout = (ViewGroup) adLayout.getChildAt(0);
        BannerView shown = (BannerView) adViewLayout.getChildAt(0);
        // Failed loads leave the shown view in place, and it stays the only child.
        assertEquals(1, adViewLayout.getChildCount());
        assertEquals(1, shown.getChildCount());
        assertTrue(shown.isShown());
        AdUtils.hideBanner("smB");
        assertFalse(shown.isShown());
    }
}
