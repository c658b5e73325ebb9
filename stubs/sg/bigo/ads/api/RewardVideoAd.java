// Stand-in for the Bigo Ads SDK's reward video ad: its show grants the reward before the close.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad {
    public RewardVideoAd(String slotId) {
        super(slotId);
    }
}
