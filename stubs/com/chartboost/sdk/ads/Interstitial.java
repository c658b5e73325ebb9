// Stand-in for the Chartboost SDK's interstitial ad.
package com.chartboost.sdk.ads;

public class Interstitial extends Ad {
    public Interstitial(String location, AdCallback callback) {
        super(location, callback);
    }
}
