// Stand-in for the Bigo Ads SDK's ad interaction listener.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    default void onAdOpened() {
    }

    default void onAdImpression() {
    }

    default void onAdRewarded() {
    }

    default void onAdClosed() {
    }
}
