package com.facebook.appevents.a.cfg;

import com.google.android.gms.ads.AdSize;

public class AdBannerCfg {
    /**
     * These are fixed values: the standard AdMob banner size and a scale of 1.
     */
    public static AdSize getAdmobBannerAdSize() {
        return AdSize.BANNER;
    }

    public static float getBannerScale() {
        return 1f;
    }
}
