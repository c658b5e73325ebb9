// Stand-in for the Amazon ads SDK's interstitial activity: shows the cached interstitial's blank view, reports its
// impression on the main looper, then closes as the user would.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.impl.ll;

public class DTBInterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll ad = ll.b.remove(getIntent().getIntExtra("INTERSTITIAL_CACHE_KEY", 0));
        if (ad == null) {
            finish();
            return;
        }
        setContentView(ad.d);
        new Handler(Looper.getMainLooper()).post(() -> {
            ad.d.listener.onImpressionFired(ad.d);
            finish();
            ad.d.listener.onAdClosed(ad.d);
        });
    }
}
