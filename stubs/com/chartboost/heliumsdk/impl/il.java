// Stand-in for the Amazon ads SDK's banner listener (il).
package com.chartboost.heliumsdk.impl;

import android.view.View;

public interface il {
    void onAdClicked(View ad);

    void onAdClosed(View ad);

    void onAdFailed(View ad);

    void onAdLeftApplication(View ad);

    void onAdLoaded(View ad);

    void onAdOpen(View ad);

    void onImpressionFired(View ad);
}
