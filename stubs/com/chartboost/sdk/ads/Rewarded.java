// Stand-in for the Chartboost SDK's rewarded ad: its show earns the reward before the dismiss.
package com.chartboost.sdk.ads;

public class Rewarded extends Ad {
    public Rewarded(String location, AdCallback callback) {
        super(location, callback);
    }
}
