// Stand-in for the Bigo Ads SDK's ad load listener.
package sg.bigo.ads.api;

public interface AdLoadListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, String message);
}
