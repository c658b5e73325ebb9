// Stand-in for Google Mobile Ads' InitializationStatus (nothing reads the adapters' states).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
