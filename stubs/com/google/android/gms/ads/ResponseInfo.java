// Stand-in for Google Mobile Ads' ResponseInfo: the adapter that filled the ad (null when none did).
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final AdapterResponseInfo loaded;

    public ResponseInfo(AdapterResponseInfo loaded) {
        this.loaded = loaded;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    /**
     * This is always empty, unlike the SDK's response extras.
     */
    public Bundle getResponseExtras() {
        return new Bundle();
    }

    @Override
    public String toString() {
        return "ResponseInfo{loadedAdapter=" + (loaded == null ? null : loaded.getAdSourceName()) + "}";
    }
}
