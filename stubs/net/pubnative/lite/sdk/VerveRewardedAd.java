// Stand-in for Verve HyBid's rewarded ad: an interstitial that grants its reward before it is dismissed.
package net.pubnative.lite.sdk;

public class VerveRewardedAd extends VerveInterstitialAd {
    public VerveRewardedAd(String zoneId) {
        super(zoneId);
    }

    @Override
    void reward() {
        listener.onRewarded();
    }
}
