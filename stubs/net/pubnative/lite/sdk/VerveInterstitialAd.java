// Stand-in for Verve HyBid's interstitial ad: a loaded ad shows once, reporting shown, impression, dismissed.
package net.pubnative.lite.sdk;

public class VerveInterstitialAd extends VerveAd {
    private boolean ready;

    public VerveInterstitialAd(String zoneId) {
        super(zoneId);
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
