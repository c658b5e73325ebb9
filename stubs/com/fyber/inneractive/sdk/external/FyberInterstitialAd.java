// Stand-in for Fyber Marketplace's interstitial ad: a loaded ad shows once, reporting shown, impression, dismissed.
package com.fyber.inneractive.sdk.external;

public class FyberInterstitialAd extends FyberAd {
    private boolean ready;

    public FyberInterstitialAd(String spotId) {
        super(spotId);
    }

    @Override
    void fill() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        answer(() -> {
            listener.onShown();
            listener.onImpression();
            reward();
            listener.onDismissed();
        });
    }

    void reward() {}
}
