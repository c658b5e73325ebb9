// Stand-in for the Amazon ads SDK's interstitial listener (ml).
package com.chartboost.heliumsdk.impl;

import android.view.View;

public interface ml extends il {
    void onVideoCompleted(View ad);
}
