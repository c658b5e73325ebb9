/*
 * Sets up the shared static state in dl for the given app key. The first call, when dl.d() is
 * false, builds a dl from the key and activity; a later call with a different non-null key only
 * replaces dl.c and calls bn.a(). Each pass that gets this far then attaches a new bl for the
 * activity, sets dl.f and adds "OTHER" as the mediationName attribute. Any exception is caught and
 * logged as an init failure, so callers never see it.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.bl;
import com.chartboost.heliumsdk.impl.bn;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.fj;
import com.chartboost.heliumsdk.impl.fm;
import com.chartboost.heliumsdk.impl.um;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterAmazonBid extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appKey) {
        super.init(activity, adPlatform, appKey);

        try {
            if (!dl.d()) {
                dl.b = new dl(appKey, activity);
                fm.d();
            } else if (appKey != null && !appKey.equals(dl.c)) {
                dl.c = appKey;
                bn.a();
            }

            // This runs even when the key is unchanged, so dl.b.m is rebuilt for the latest
            // activity on every init.
            dl.b.m = new bl(activity);

            dl.f = true;

            // The nested catch keeps a mediation-name failure from skipping the success log.
            try {
                dl.a("mediationName", "OTHER");
            } catch (RuntimeException t) {
                um.e(dl.a, "Fail to add mediation name to the custom attribute");
                fj.b(2, 1, "Fail to execute addCustomAttribute method", t);
            }

            ys0.l("Amazon", "SDK initial succeed.");

        } catch (Exception ignored) {
            ys0.k("Amazon", "SDK initial fail. Please check appId");
        }
    }

}
