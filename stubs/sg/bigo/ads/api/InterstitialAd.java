// Stand-in for the Bigo Ads SDK's interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAd extends Ad {
    public InterstitialAd(String slotId) {
        super(slotId);
    }
}
