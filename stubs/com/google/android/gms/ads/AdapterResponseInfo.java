// Stand-in for Google Mobile Ads' AdapterResponseInfo: here the ad source is always AdMob's own blank ad.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adUnitId;

    public AdapterResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdSourceName() {
        return "AdMob";
    }

    public String getAdSourceId() {
        return "AdMob";
    }

    public String getAdSourceInstanceName() {
        return adUnitId;
    }

    public String getAdSourceInstanceId() {
        return adUnitId;
    }
}
